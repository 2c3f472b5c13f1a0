/*
 * Handles taps on the contact and support menu by item id. Id 9 opens a help page in the in-app
 * browser under the localized FAQs label, id 10 asks the fragment's comm listener to navigate to
 * the contact and support screen, and id 11 starts ChatActivity. Other ids do nothing.
 */
package app.support;

import android.content.Intent;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.chat.view.ChatActivity;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class HelpActionHandler implements SimpleListAdapter.OnItemClickListener {
    public final ContactSupportMenuFragment fragment;

    public HelpActionHandler(ContactSupportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.payment.review.SimpleListAdapter.OnItemClickListener
    public void onItemClick(SimpleListItem item) {
        switch (item.id) {
            case 9:
                String str = this.fragment.getLocalizedString(R.string.ML_Common_FAQS);
                // The condition compares two equal literals, so the first address is always used.
                String str2 = Intrinsics.areEqual("acmeutility", "acmeutility") ? "https://www.acmeutility.example/apphelp" : "https://www.contosoenergy.example/apphelp";
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                FragmentActivity activity = this.fragment.getActivity();
                // Throws if the fragment is detached from its activity.
                Intrinsics.checkNotNull(activity);
                launcher.openUrl(activity, str2, str, true);
                return;
            case 10:
                ContactSupportMenuFragment menuFragment = this.fragment;
                AnalyticsTracker tracker = menuFragment.getFragmentCommListener();
                // Without a listener the tap does nothing.
                if (tracker != null) {
                    tracker.navigateTo("NI_SOURCE_CONTACT_AND_SUPPORT", null);
                    return;
                }
                return;
            case 11:
                // Starts the chat screen with an explicit intent.
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChatActivity.class));
                return;
            default:
                return;
        }
    }
}
