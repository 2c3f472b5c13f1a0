/*
 * Runs after the verify-account form validates. It reads the masked account number from the
 * fragment, shows the loader and sends a GET request through the view model's repository, with the
 * number as the AccountNumber parameter. A failed validation does nothing beyond the non-null
 * check.
 */
package app.paybill2;

import app.api2.BaseApi;

import app.billing3.BillingRepository;

import app.directdebit.viewmodel.PaymentViewModel2;

import app.form.InputFieldController;

import form.validation.FormValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentFormValidationListener implements FormValidator.ValidationListener {
    public final PayBillVerifyAccountFragment viewModel;

    public PaymentFormValidationListener(PayBillVerifyAccountFragment payBillVerifyAccountFragment) {
        this.viewModel = payBillVerifyAccountFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        PayBillVerifyAccountFragment payBillVerifyAccountFragment = this.viewModel;
        InputFieldController inputFieldController = payBillVerifyAccountFragment.accountFormatter;
        // With no formatter, the request is sent with an empty account number.
        String str = inputFieldController != null ? inputFieldController.getMaskedText() : "";
        // The loader is shown before the view model check, so it is already visible if that check
        // throws.
        payBillVerifyAccountFragment.showLoader();
        PaymentViewModel2 paymentViewModel = payBillVerifyAccountFragment.viewModel;
        if (paymentViewModel != null) {
            BillingRepository api = paymentViewModel.getApi();
            Objects.requireNonNull(api);
            HashMap<String, String> params = new HashMap<>();
            params.put("AccountNumber", str);
            // Mask 248 sets bits 3 to 7, so the five trailing arguments are ignored and those
            // parameters take their declared defaults.
            BaseApi.sendGet$default(api, "https://srm.utility.example/R1CISAPI/api/v1/GetGuestPaymentEligibility", "IL-CX_070", params, false, false, 0, null, false, 248, null);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
