/*
 * Handles clicks for two controls of the payment date dialog: kind 0 closes the dialog and any
 * other kind drives the other-date option.
 */
package app.billing4;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final PaymentDateDialogFragment owner;

    public ViewClickListener(PaymentDateDialogFragment paymentDateDialogFragment, int i2) {
        this.kind = i2;
        this.owner = paymentDateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                PaymentDateDialogFragment paymentDateDialogFragment = this.owner;
                // Selecting option 3 takes one click; the picker opens only on a later click once
                // option 3 is already selected.
                if (paymentDateDialogFragment.selectedOption != 3) {
                    paymentDateDialogFragment.selectedOption = 3;
                    // The selection changes before the redraw so it shows option 3 as chosen.
                    paymentDateDialogFragment.updateOptionSelection();
                    return;
                }
                paymentDateDialogFragment.showDatePicker();
                return;
        }
    }
}
