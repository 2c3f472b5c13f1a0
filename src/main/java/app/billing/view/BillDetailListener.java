package app.billing.view;

import app.payment.BillItem;

/**
 * Receives the bill of a tapped bill-history row.
 */
public interface BillDetailListener {

    void onBillClick(BillItem billItem);

    default void onBillSelected(BillItem billItem) {
        onBillClick(billItem);
    }
}
