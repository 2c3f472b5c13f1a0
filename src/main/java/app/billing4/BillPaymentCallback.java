/*
 * Connects the billing dashboard's pay and view actions to the current-bill fragment. Paying
 * resolves the selected linked account from the static session, falling back to the stored
 * accounts, then opens the Pay_Bill module with a pay-bill fragment for that account's number.
 * Viewing a bill only checks that its argument is non-null.
 */
package app.billing4;

import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentActivity;
import account.session.StringHelpersKt;
import app.dashboard.BillingDashboardAdapter;
import io.paperdb.Paper;
import kotlin.jvm.internal.Intrinsics;
import app.account3.LinkedAccount;
import app.helper.AppHelper;
import app.paybill.PayBillFragment;
import session.AccountSession;

import java.util.ArrayList;
import java.util.Iterator;

public final class BillPaymentCallback implements BillingDashboardAdapter.BillingListener {
    public final CurrentBillFragment fragment;

    public BillPaymentCallback(CurrentBillFragment currentBillFragment) {
        this.fragment = currentBillFragment;
    }

    @Override
    public void onPayBill() {
        FragmentActivity activity = this.fragment.getActivity();
        // When the fragment is detached nothing happens, including the account selection below.
        if (activity != null) {
            AppHelper appHelper = AppHelper.INSTANCE;
            // Linked accounts come from the Paper store under linkedAccounts; a missing entry
            // becomes an empty list.
            ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
            LinkedAccount selected = AccountSession.selectedAccount;
            String noValue = null;
            // Select the default linked account, falling back to the first one
            if (selected == null) {
                // Walks the stored accounts to the first starred one. If none is starred, the
                // selection is set to null and the fallback below picks the first account, or
                // leaves it null for an empty list.
                Iterator iterator = list.iterator();
                while (true) {
                    Object o;
                    if (iterator.hasNext()) {
                        o = iterator.next();
                        if (!((LinkedAccount) o).starred) {
                            continue;
                        }
                    } else {
                        o = null;
                    }
                    AccountSession.selectedAccount = (LinkedAccount) o;
                    break;
                }
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
            }
            LinkedAccount current = AccountSession.selectedAccount;
            // Navigation passes the account's accountNumber, trimmed, or an empty string when no
            // account could be selected.
            appHelper.navigateToModule(activity, "Pay_Bill", PayBillFragment.newInstance(StringHelpersKt.trimmedOrEmpty(current != null ? current.accountNumber : noValue)));
        }
    }

    @Override
    public void onViewBill(String accountNumber) {
        // Only enforces a non-null argument; no other action follows.
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
    }
}
