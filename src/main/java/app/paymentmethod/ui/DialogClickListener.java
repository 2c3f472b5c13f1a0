package app.paymentmethod.ui;

import android.view.View;

/**
 * Button of a confirm dialog on the manage payment methods screen; id 1 confirms removing the
 * selected card.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final ManagePaymentMethodFragment fragment;
    public final int id;

    public DialogClickListener(ManagePaymentMethodFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (this.id) {
            case 1:
                this.fragment.deleteCard();
                break;
            default:
                break;
        }
    }
}
