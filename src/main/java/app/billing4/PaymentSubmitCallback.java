/*
 * Receives the form validation result for the e-bill edit dialog. Errors are ignored; on success
 * it reads the paper or e-billing choice, the use-for-all checkbox, the masked text field value
 * and the billing account number, passes them to the dialog's confirm listener when one is set,
 * and then dismisses the dialog.
 */
package app.billing4;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import app.form.InputFieldController;
import app.payment.AccountDetails;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PaymentSubmitCallback implements FormValidator.ValidationListener {
    public final EbillEditDialogFragment fragment;

    public PaymentSubmitCallback(EbillEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Nothing here reacts to errors, so this callback leaves the dialog open.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        EbillEditDialogFragment fragment = this.fragment;
        EbillEditDialogFragment.OnConfirmListener listener = fragment.listener;
        if (listener != null) {
            // The value is "paper" when the paper radio button is checked and "ebilling"
            // otherwise.
            String paymentType = ((SCMRadioButton) fragment.findCachedView(R.id.rb_Paper)).isChecked() ? "paper" : "ebilling";
            boolean useForAll = ((SCMCheckBox) this.fragment.findCachedView(R.id.chkUseForAllPayment)).isChecked();
            boolean isPaper = ((SCMRadioButton) this.fragment.findCachedView(R.id.rb_Paper)).isChecked();
            String accountNumber = "";
            String maskedText;
            // Paper billing sends no text field value
            if (isPaper) {
                maskedText = "";
            } else {
                InputFieldController textField = this.fragment.textField;
                // An unset textField throws UninitializedPropertyAccessException, so neither the
                // listener nor dismissDialog runs.
                if (textField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("icvTextField");
                    throw null;
                }
                maskedText = textField.getMaskedText();
            }
            AccountDetails billingDetails = this.fragment.billingDetails;
            // accountNumber stays an empty string when billingDetails or its number is null.
            if (billingDetails != null) {
                String number = billingDetails.accountNumber;
                if (number != null) {
                    accountNumber = number;
                }
            }
            listener.onConfirm(paymentType, useForAll, maskedText, accountNumber);
        }
        // Runs whether or not a confirm listener is set.
        this.fragment.dismissDialog();
    }
}
