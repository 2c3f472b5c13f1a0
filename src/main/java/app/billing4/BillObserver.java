/*
 * Feeds a CurrentBillFragment's bill list from two observed values picked by index. Index 0 stores
 * a BillSummary as billData, and any other index stores a BillingAccount after dismissing the
 * dialog. Both branches then call updateBillList, so the list is redrawn with whichever field just
 * changed.
 */
package app.billing4;

import androidx.lifecycle.Observer;
import app.billing2.BillingAccount;
import app.billing3.BillSummary;

import kotlin.jvm.internal.Intrinsics;

public final class BillObserver implements Observer {
    public final int index;
    public final CurrentBillFragment owner;

    public BillObserver(CurrentBillFragment currentBillFragment, int i) {
        this.index = i;
        this.owner = currentBillFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                CurrentBillFragment currentBillFragment = this.owner;
                BillSummary billSummary = (BillSummary) obj;
                Intrinsics.checkNotNullParameter(currentBillFragment, "this$0");
                // Assigned before updateBillList so the redraw uses the new summary.
                currentBillFragment.billData = billSummary;
                currentBillFragment.updateBillList();
                return;
            default:
                CurrentBillFragment currentBillFragment2 = this.owner;
                BillingAccount billingAccount = (BillingAccount) obj;
                Intrinsics.checkNotNullParameter(currentBillFragment2, "this$0");
                currentBillFragment2.dismissDialog();
                currentBillFragment2.accountInfo = billingAccount;
                // A null account is still stored, replacing the previous one; enabled is cleared
                // only on a non-null account.
                if (!(billingAccount == null)) {
                    billingAccount.enabled = false;
                }
                currentBillFragment2.updateBillList();
                return;
        }
    }
}
