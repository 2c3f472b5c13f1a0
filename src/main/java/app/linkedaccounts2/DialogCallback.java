/*
 * Answers the paperless alert that ProfileClickListener shows before removing a paperless account.
 * Continue clears the paperless flag on the fragment's payment account and redraws that row before
 * deleting. Close deletes without touching the flag.
 */
package app.linkedaccounts2;

import dialogs.DialogHost;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;

public final class DialogCallback implements DialogHost {
    public final LinkedAccountDetailFragment fragment;

    public DialogCallback(LinkedAccountDetailFragment linkedAccountDetailFragment) {
        this.fragment = linkedAccountDetailFragment;
    }

    @Override
    public void onContinue() {
        LinkedAccountDetailFragment fragment = this.fragment;
        BillingAccount dashboardData = fragment.dashboardData;
        PaymentAccount account;
        if (dashboardData != null) {
            account = dashboardData.account;
        } else {
            account = null;
        }
        if (account != null) {
            // A missing dashboard or payment account skips the flag change, but the row is still
            // redrawn.
            account.isPaperless = false;
        }
        fragment.bindPaperlessRow();
        this.fragment.deleteLinkedAccount();
    }

    @Override
    public void onClose() {
        this.fragment.deleteLinkedAccount();
    }
}
