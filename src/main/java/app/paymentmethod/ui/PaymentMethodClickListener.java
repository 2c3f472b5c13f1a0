/*
 * Handles two buttons of the manage-payment-method screen, chosen by id. Id 0 reloads the payment
 * methods, and any other id closes the screen.
 */
package app.paymentmethod.ui;

import android.view.View;

public final class PaymentMethodClickListener implements View.OnClickListener {
  public final int id;
  public final ManagePaymentMethodFragment fragment;

  public PaymentMethodClickListener(ManagePaymentMethodFragment managePaymentMethodFragment, int id) {
    this.id = id;
    this.fragment = managePaymentMethodFragment;
  }

  @Override
  public final void onClick(View it) {
    switch (id) {
      case 0:
        fragment.reloadPaymentMethods();
        return;
      default:
        fragment.closeScreen();
        return;
    }
  }
}
