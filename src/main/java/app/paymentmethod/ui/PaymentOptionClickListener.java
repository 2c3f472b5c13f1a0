/*
 * Handles three buttons of the manage-payment-method screen, chosen by id. Id 0 reloads the
 * payment methods. Id 1 shows the loader and submits the selected payment method through the
 * payment view model. Any other id opens the BILLING_AUTO_PAY module.
 */
package app.paymentmethod.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import kotlin.jvm.internal.Intrinsics;
import app.helper.AppHelper;
import payment.viewmodel.PaymentMethodViewModel;

public final class PaymentOptionClickListener implements View.OnClickListener {
  public final int id;
  public final ManagePaymentMethodFragment fragment;

  public PaymentOptionClickListener(ManagePaymentMethodFragment managePaymentMethodFragment, int id) {
    this.id = id;
    this.fragment = managePaymentMethodFragment;
  }

  @Override
  public final void onClick(View it) {
    switch (id) {
      case 0:
        fragment.reloadPaymentMethods();
        return;
      case 1: {
        ManagePaymentMethodFragment fragment = this.fragment;
        fragment.showLoader();
        PaymentMethodViewModel viewModel = fragment.paymentViewModel;
        // paymentViewModel is late-initialised, so a press before it is set throws here.
        if (viewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
          throw null;
        }
        AllPaymentMethodData data = fragment.selectedPaymentMethod;
        // A payment method must already be selected, or checkNotNull throws.
        Intrinsics.checkNotNull(data);
        viewModel.submitPaymentMethod(data);
        return;
      }
      default: {
        Fragment fragment = this.fragment;
        Context context = fragment.requireContext();
        AppHelper.INSTANCE.openModule(context, "BILLING_AUTO_PAY", null);
        return;
      }
    }
  }
}
