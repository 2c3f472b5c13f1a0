/*
 * Click handler for the terms-and-privacy list. Item id 6 opens the terms-of-use page and id 7 the
 * privacy-statement page, each in the in-app browser with a localized title; other ids do nothing.
 * If the branch comparison fails, it asks the fragment's comm listener to open the matching screen
 * instead.
 */
package app.support;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import kotlin.jvm.internal.Intrinsics;
public final class LegalLinkClickListener implements SimpleListAdapter.OnItemClickListener {
    public final TermsAndPrivacyFragment fragment;

    public LegalLinkClickListener(TermsAndPrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SimpleListItem item) {
        int i = item.id;
        if (i == 6) {
            // The comparison is between two identical literals, so it holds and the browser is
            // opened.
            if (Intrinsics.areEqual("utilityone", "utilityone")) {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                FragmentActivity activity = this.fragment.getActivity();
                // Throws if the fragment is detached, because the browser needs an activity to
                // launch from.
                Intrinsics.checkNotNull(activity);
                launcher.openUrl(activity, "https://www.utility-one.example/our-site/terms-of-use", this.fragment.getLocalizedString(R.string.ml_terms_of_use), true);
                return;
            }
            TermsAndPrivacyFragment termsAndPrivacyFragment = this.fragment;
            // Returns quietly when the fragment has no comm listener; otherwise it asks for the
            // TERMS_OF_USE screen.
            AnalyticsTracker fragmentCommListener = termsAndPrivacyFragment.getFragmentCommListener();
            if (fragmentCommListener == null) {
                return;
            }
            fragmentCommListener.openScreen("TERMS_OF_USE", null);
        } else if (i == 7) {
            if (Intrinsics.areEqual("utilityone", "utilityone")) {
                FragmentActivity activity2 = this.fragment.getActivity();
                SCMBrowserActivity.Launcher launcher2 = SCMBrowserActivity.Companion;
                Intrinsics.checkNotNull(activity2);
                launcher2.openUrl(activity2, "https://www.utility-one.example/our-site/privacy-statement", this.fragment.getLocalizedString(R.string.ml_privacy_statement), true);
                return;
            }
            TermsAndPrivacyFragment termsAndPrivacyFragment2 = this.fragment;
            AnalyticsTracker fragmentCommListener2 = termsAndPrivacyFragment2.getFragmentCommListener();
            if (fragmentCommListener2 == null) {
                return;
            }
            // Same fallback as for terms, asking for PRIVACY_POLICY instead.
            fragmentCommListener2.openScreen("PRIVACY_POLICY", null);
        }
    }
}
