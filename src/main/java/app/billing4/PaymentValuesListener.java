/*
 * Validation listener for the second pre-login payment step. On success it copies the amount,
 * email and phone fields into the fragment's payment data. It then sets a payment kind and class
 * from the selected method's card type and asks the view model for a convenience fee. Each copy
 * happens only when the payment data and its service address exist. Validation errors get only a
 * null check.
 */
package app.billing4;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.directdebit.viewmodel.PaymentViewModel;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentMethod;
import payment2.CustomerProfile;
import form.validation.FormValidator;

import java.util.List;

public final class PaymentValuesListener implements FormValidator.ValidationListener {
    public final PreLoginPayBillStepTwoFragment fragment;

    public PaymentValuesListener(PreLoginPayBillStepTwoFragment preLoginPayBillStepTwoFragment) {
        this.fragment = preLoginPayBillStepTwoFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        PreLoginPayBillStepTwoFragment fragment = this.fragment;
        PaymentMethod paymentMethod = fragment.paymentData;
        Double amount = null;
        if (paymentMethod != null) {
            InputFieldController amountField = fragment.amountToPayField;
            // The amount text is parsed directly. A blank or non-numeric entry throws
            // NumberFormatException, and so does a missing field, whose text becomes "null".
            paymentMethod.amount = Double.parseDouble(String.valueOf(amountField != null ? amountField.getText() : null));
        }
        CustomerProfile customerProfile = null;
        PaymentMethod paymentMethod2 = fragment.paymentData;
        if (paymentMethod2 != null) {
            customerProfile = paymentMethod2.serviceAddress;
        }
        if (customerProfile != null) {
            InputFieldController emailField = fragment.emailField;
            // String.valueOf turns a missing field into the text "null".
            customerProfile.email = String.valueOf(emailField != null ? emailField.getText() : null);
        }
        CustomerProfile customerProfile2 = null;
        PaymentMethod paymentMethod3 = fragment.paymentData;
        if (paymentMethod3 != null) {
            customerProfile2 = paymentMethod3.serviceAddress;
        }
        if (customerProfile2 != null) {
            InputFieldController phoneField = fragment.primaryPhoneField;
            customerProfile2.setMobilePhone(String.valueOf(phoneField != null ? phoneField.getText() : null));
        }
        this.fragment.updatePaymentMethodDisplay();
        PaymentMethod paymentMethod4 = this.fragment.paymentData;
        AllPaymentMethodData paymentData;
        String cardType;
        if (paymentMethod4 != null && (paymentData = paymentMethod4.paymentData) != null) {
            cardType = paymentData.getCardType();
        } else {
            cardType = null;
        }
        // Card type "0" takes the bank path, which sets accountNumber to "Bank" and accountClass
        // to "0".
        if (Intrinsics.areEqual(cardType, "0")) {
            PreLoginPayBillStepTwoFragment target = this.fragment;
            target.accountNumber = "Bank";
            target.accountClass = "0";
        } else {
            // Any other type, null included, is stored as Card with the raw card type as the class.
            PreLoginPayBillStepTwoFragment target = this.fragment;
            target.accountNumber = "Card";
            PaymentMethod paymentMethod5 = target.paymentData;
            AllPaymentMethodData paymentData2;
            String cardType2;
            if (paymentMethod5 != null && (paymentData2 = paymentMethod5.paymentData) != null) {
                cardType2 = paymentData2.getCardType();
            } else {
                cardType2 = null;
            }
            target.accountClass = cardType2;
        }
        // The keyboard is dismissed before the view model check, so it closes even when no fee is
        // requested.
        this.fragment.dismissKeyboard();
        PreLoginPayBillStepTwoFragment target = this.fragment;
        PaymentViewModel paymentViewModel = target.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String accountNumber = target.accountNumber;
        // accountNumber was just set to "Bank" or "Card", so this check cannot fail.
        Intrinsics.checkNotNull(accountNumber);
        PaymentMethod paymentMethod6 = this.fragment.paymentData;
        // With payment data, the stored double is sent as text, so 25.0 gives "25.0". Without
        // payment data, the card type was null, so accountClass is null, the return below is taken
        // and this "null" text is never sent.
        String amountText = String.valueOf(paymentMethod6 != null ? Double.valueOf(paymentMethod6.amount) : amount);
        String accountClass = this.fragment.accountClass;
        // Without an account class no fee is requested. The customer type is always sent as
        // "Residential".
        if (accountClass == null) {
            return;
        }
        Intrinsics.checkNotNull(accountClass);
        paymentViewModel.requestConvenienceFee(accountNumber, amountText, "Residential", accountClass);
    }

}
