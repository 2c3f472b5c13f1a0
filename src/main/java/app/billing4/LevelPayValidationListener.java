/*
 * Handles the result of validating the pre-login payment form for the given
 * PreLoginPaymentsFragment. Validation errors are ignored here beyond the null check. On success
 * it clears the fragment's stored payment data, hides the keyboard and asks the fragment's
 * PaymentViewModel to verify a one-time payment. The account and phone numbers for that request
 * come from the masked text of the fragment's input controllers.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import app.directdebit.viewmodel.PaymentViewModel;
import app.form.InputFieldController;
import app.payment.PaymentMethod;
import form.validation.FormValidator;

import java.util.List;

public final class LevelPayValidationListener implements FormValidator.ValidationListener {
    public final PreLoginPaymentsFragment fragment;

    public LevelPayValidationListener(PreLoginPaymentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        
        // The payment data is reset before verifying, so any data stored earlier is not kept
        // alongside the new request.
        PaymentMethod paymentMethod = this.fragment.paymentMethod;
        if (paymentMethod != null) {
            paymentMethod.paymentData = null;
        }
        this.fragment.dismissKeyboard();
        
        PaymentViewModel paymentViewModel = this.fragment.viewModel;
        if (paymentViewModel != null) {
            InputFieldController inputFieldController = this.fragment.accountNumberController;
            // A missing controller sends an empty string in place of that number.
            String accountNumber = inputFieldController != null ? inputFieldController.getMaskedText() : "";
            
            InputFieldController inputFieldController2 = this.fragment.phoneNumberController;
            String phoneNumber = inputFieldController2 != null ? inputFieldController2.getMaskedText() : "";
            
            paymentViewModel.verifyOneTimePayment(accountNumber, phoneNumber);
        } else {
            // With no view model the call throws UninitializedPropertyAccessException, so the
            // following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
