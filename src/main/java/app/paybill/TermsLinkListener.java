/*
 * Opens the document behind each row of PaymentAuthTermsFragment's terms list, keyed by the row id
 * the fragment assigned: 25 for authorization terms, 26 for privacy and 27 for conditions of use.
 * Each page opens in the in-app browser activity with the row's localized title as its title. Ids
 * outside those three do nothing.
 */
package app.paybill;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

import app.data.SimpleListItem;

import account.session.AppHelpers;
import account.session.SessionManager;

import app.payment.review.SimpleListAdapter;

public final class TermsLinkListener implements SimpleListAdapter.OnItemClickListener {
    public final PaymentAuthTermsFragment fragment;

    public TermsLinkListener(PaymentAuthTermsFragment paymentAuthTermsFragment) {
        this.fragment = paymentAuthTermsFragment;
    }

    @Override
    public void onItemClick(SimpleListItem simpleListItem) {
        int id = simpleListItem.id;
        // The nested checks act as a switch on the id.
        if (id != 25) {
            if (id != 26) {
                if (id == 27) {
                    String localizedString = this.fragment.getLocalizedString(R.string.ML_Payment_Conditions_of_Use);
                    SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                    FragmentActivity activity = this.fragment.getActivity();
                    companion.openUrl(activity, "https://www.paymentus.com/conditions-of-use/", localizedString, true);
                }
            } else {
                String localizedString2 = this.fragment.getLocalizedString(R.string.ML_Payment_Privacy_Terms);
                SCMBrowserActivity.Companion companion2 = SCMBrowserActivity.Companion;
                FragmentActivity activity2 = this.fragment.getActivity();
                companion2.openUrl(activity2, "https://www.paymentus.com/privacy-policy/", localizedString2, true);
            }
        } else {
            String localizedString3 = this.fragment.getLocalizedString(R.string.ML_Payment_Authorization_Terms);
            // Authorization terms come from a bundled asset only when the session holds an XSRF
            // token and the payment type is exactly "BANK". For example, a card type or the
            // default "" opens the hosted page instead.
            if (SessionManager.INSTANCE.hasXsrfToken()) {
                if (Intrinsics.areEqual(this.fragment.paymentType, "BANK")) {
                    SCMBrowserActivity.Companion companion3 = SCMBrowserActivity.Companion;
                    FragmentActivity activity3 = this.fragment.getActivity();
                    // The asset file is chosen by account code, so different accounts can get
                    // different terms files.
                    companion3.openLocalAsset(activity3, AppHelpers.INSTANCE.getPaymentTermsFile(AppHelpers.INSTANCE.getAccountCode(true)), localizedString3);
                    return;
                }
                SCMBrowserActivity.Companion companion4 = SCMBrowserActivity.Companion;
                FragmentActivity activity4 = this.fragment.getActivity();
                companion4.openUrl(activity4, "https://www.paymentus.com/paymentus-authorization-terms/", localizedString3, true);
                return;
            }
            SCMBrowserActivity.Companion companion5 = SCMBrowserActivity.Companion;
            FragmentActivity activity5 = this.fragment.getActivity();
            // Without a token, the same hosted page opens whatever the payment type.
            companion5.openUrl(activity5, "https://www.paymentus.com/paymentus-authorization-terms/", localizedString3, true);
        }
    }
}
