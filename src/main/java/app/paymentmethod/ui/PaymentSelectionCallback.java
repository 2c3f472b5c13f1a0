/*
 * Receives the card form's validation outcome for CardDetailFragment. Errors are ignored here. On
 * success it copies the field values into the fragment's payment method data, derives the expiry
 * parts and the default flag, and then acts on the fragment's actionType. Action 2 hands the data
 * back through the target fragment's onActivityResult and the selection listener. Action 1
 * branches on subAction to an edit, removal, update or delete confirmation dialog.
 */
package app.paymentmethod.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import form.validation.FormValidator;
import app.form.InputFieldController;
import payment.PaymentMethodSelectionListener;
import payment.viewmodel.PaymentMethodViewModel;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentSelectionCallback implements FormValidator.ValidationListener {
    public final CardDetailFragment fragment;

    public PaymentSelectionCallback(CardDetailFragment cardDetailFragment) {
        this.fragment = cardDetailFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        // Only the null check runs, and this callback does not handle the field errors.
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.fragment.dismissKeyboard();
        // viewModel must be set before validation succeeds. When it is null, the callback throws
        // the uninitialized property error for viewModel and nothing is copied.
        PaymentMethodViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            viewModel.refreshAuthToken();
            AllPaymentMethodData paymentMethodData = this.fragment.paymentMethodData;
            InputFieldController cardNumberField = this.fragment.cardNumberField;
            // A missing field controller is stored as the text "null", because String.valueOf
            // turns the null into that string.
            paymentMethodData.setCardNumber(String.valueOf(cardNumberField != null ? cardNumberField.getMaskedText() : null));
            AllPaymentMethodData paymentMethodData2 = this.fragment.paymentMethodData;
            InputFieldController cardNameField = this.fragment.cardNameField;
            paymentMethodData2.setCardHolderName(String.valueOf(cardNameField != null ? cardNameField.getMaskedText() : null));
            AllPaymentMethodData paymentMethodData3 = this.fragment.paymentMethodData;
            InputFieldController expiryField = this.fragment.expiryField;
            paymentMethodData3.setCardExpDate(String.valueOf(expiryField != null ? expiryField.getMaskedText() : null));
            this.fragment.paymentMethodData.setCardType(this.fragment.cardType);
            // The expiry is read as MMyyyy and converted to yyyyMM. For example, 092027 becomes
            // 202709.
            String convertedDate = DateUtils2.INSTANCE.convertDateFormat(this.fragment.paymentMethodData.getCardExpDate(), "MMyyyy", "yyyyMM");
            this.fragment.paymentMethodData.setFormattedExpDate(convertedDate);
            // The month and the year on their own too: a guest payment sends them as ExpMonth and ExpYear.
            if (convertedDate != null && convertedDate.length() == 6) {
                // In yyyyMM the characters from index 4 are the month and the first four are the
                // year, so 202709 gives month 09 and year 2027. A null result or any other length
                // leaves the previous month and year in place.
                this.fragment.paymentMethodData.setExpiryMonth(convertedDate.substring(4));
                this.fragment.paymentMethodData.setExpiryYear(convertedDate.substring(0, 4));
            }
            AllPaymentMethodData paymentMethodData4 = this.fragment.paymentMethodData;
            InputFieldController cvvField = this.fragment.cvvField;
            // The CVV uses the plain text, while the other fields use the masked text.
            paymentMethodData4.setCvv(String.valueOf(cvvField != null ? cvvField.getText() : null));
            AllPaymentMethodData paymentMethodData5 = this.fragment.paymentMethodData;
            InputFieldController zipField = this.fragment.zipField;
            // Without a zip field the code is 0. With one, the masked text must parse as an int,
            // or parseInt throws NumberFormatException.
            paymentMethodData5.setZipCode(zipField != null ? Integer.parseInt(zipField.getMaskedText()) : 0);
            AllPaymentMethodData paymentMethodData6 = this.fragment.paymentMethodData;
            SCMCheckBox sCMCheckBox = (SCMCheckBox) this.fragment.findViewCached(R.id.cbMakeDefaultMethod);
            // The default flag is false when the checkbox view is not found.
            paymentMethodData6.setDefaultLocal(sCMCheckBox != null && sCMCheckBox.isChecked());
            int actionType = this.fragment.actionType;
            // Only actionType 1 and 2 lead to further steps. For any other value the callback
            // stops after the data is filled in.
            if (actionType != 1) {
                if (actionType == 2) {
                    AllPaymentMethodData paymentMethodData7 = this.fragment.paymentMethodData;
                    Intrinsics.checkNotNullParameter(paymentMethodData7, "paymentMethodData");
                    Intent intent = new Intent();
                    // The result goes straight to the target fragment with result code -1, which
                    // is Activity.RESULT_OK, and then also to the listener, so both receive the
                    // same data object.
                    intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentMethodData7);
                    Fragment targetFragment = this.fragment.getTargetFragment();
                    if (targetFragment != null) {
                        targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
                    }
                    PaymentMethodSelectionListener actionListener = this.fragment.actionListener;
                    if (actionListener != null) {
                        actionListener.onPaymentMethodSelected(this.fragment.paymentMethodData);
                    }
                }
            } else {
                this.fragment.dismissKeyboard();
                int subAction = this.fragment.subAction;
                // subAction 3 edits the card when the fragment's profile flag is set and removes
                // it otherwise. 4 submits an update. 5 asks for confirmation before a permanent
                // delete, with PaymentFragmentActionClickListener in mode 3 handling the dialog's
                // action. Other values do nothing.
                if (subAction != 3) {
                    if (subAction != 4) {
                        if (subAction == 5) {
                            ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                            String message = this.fragment.getLocalizedString(R.string.ML_Permanent_del_pay);
                            FragmentActivity requireActivity = this.fragment.requireActivity();
                            String title = this.fragment.getLocalizedString(R.string.ML_Confirmation);
                            String negativeText = this.fragment.getLocalizedString(R.string.ML_Efficiency_No);
                            String positiveText = this.fragment.getLocalizedString(R.string.ML_EFFICIENCY_Yes);
                            CardDetailFragment cardDetailFragment = this.fragment;
                            ScmAlertDialog.DialogFactory dialogFactory2 = dialogFactory;
                            PaymentFragmentActionClickListener paymentFragmentActionClickListener = new PaymentFragmentActionClickListener(cardDetailFragment, 3);
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            ScmAlertDialog.DialogFactory.show(dialogFactory2, message, requireActivity, title, false, positiveText, paymentFragmentActionClickListener, negativeText, null, null, null, false, 0.0f, false, 0, false, 32648);
                        }
                    } else {
                        this.fragment.submitCardUpdate();
                    }
                } else if (this.fragment.hasPaymentusProfile) {
                    this.fragment.submitCardEdit();
                } else {
                    this.fragment.submitRemoval();
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
