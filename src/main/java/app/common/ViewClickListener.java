package app.common;

import android.view.View;

import com.pelnelio.nisource.R;

import androidx.fragment.app.Fragment;

/**
 * Click on one of the payment-method rows of the pay-bill screen: the tapped row becomes the
 * selected one and the other rows are deselected. The mode is the one its caller chose.
 */
public final class ViewClickListener implements View.OnClickListener {
    private static final int[] PAYMENT_ROWS = {R.id.clCard, R.id.clBank, R.id.clPaypal, R.id.clPaypalCredit,
            R.id.clVenmo, R.id.clAmazonPay};

    public final Object owner;
    public final int mode;

    public ViewClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        View root = ((Fragment) owner).getView();
        if (root != null) {
            for (int id : PAYMENT_ROWS) {
                View row = root.findViewById(id);
                if (row != null) {
                    row.setSelected(row == view);
                }
            }
        }
        view.setSelected(true);
        // The pay-bill payment-method screen also records which payment type the row stands for.
        if (owner instanceof app.paybill2.PayBillPaymentMethodFragment) {
            ((app.paybill2.PayBillPaymentMethodFragment) owner).selectPaymentRow(view);
        }
    }
}
