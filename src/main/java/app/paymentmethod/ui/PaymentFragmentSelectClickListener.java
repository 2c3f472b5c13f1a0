/*
 * Click listener for CardDetailFragment buttons where typeId picks the action. Type 0 builds a
 * FormValidator on the application context, attaches a PaymentSelectionCallback for the fragment,
 * and hands it the layout validators of the card fields chosen by the fragment's actionType and
 * whether it holds a card token. Types 1 and 2 do nothing, and every other value passes
 * paymentMethodData to the actionListener, which is how the success dialog in
 * PaymentFragmentResultObserver confirms a selection.
 */
package app.paymentmethod.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.form.InputFieldController;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import payment.PaymentMethodSelectionListener;

public final class PaymentFragmentSelectClickListener implements View.OnClickListener {
    public final int typeId;
    public final CardDetailFragment fragment;

    public PaymentFragmentSelectClickListener(CardDetailFragment cardDetailFragment, int i) {
        this.typeId = i;
        this.fragment = cardDetailFragment;
    }

    @Override public final void onClick(View view) {

        switch (this.typeId) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                // requireActivity throws while the fragment is detached, so this branch depends on
                // the fragment still being attached.
                Context applicationContext = cardDetailFragment.requireActivity().getApplicationContext();
                FormValidator formValidator = new FormValidator(applicationContext, null);
                formValidator.listener = new PaymentSelectionCallback(cardDetailFragment);
                int i = cardDetailFragment.actionType;
                // Only actionType 1 and 2 choose fields; any other actionType sets no validations
                // on the validator.
                if (i != 1) {
                    if (i == 2) {
                        // actionType 2 checks card number, name, expiry, CVV and ZIP in that
                        // order, passed as a list.
                        ArrayList<FieldValidation> arrayList = new ArrayList<>();
                        InputFieldController inputFieldController = cardDetailFragment.cardNumberField;
                        arrayList.add(inputFieldController.layoutValidator);
                        InputFieldController inputFieldController2 = cardDetailFragment.cardNameField;
                        arrayList.add(inputFieldController2.layoutValidator);
                        InputFieldController inputFieldController3 = cardDetailFragment.expiryField;
                        arrayList.add(inputFieldController3.layoutValidator);
                        InputFieldController inputFieldController4 = cardDetailFragment.cvvField;
                        arrayList.add(inputFieldController4.layoutValidator);
                        InputFieldController inputFieldController5 = cardDetailFragment.zipField;
                        arrayList.add(inputFieldController5.layoutValidator);
                        formValidator.setValidationList(arrayList);
                    }
                } else if (!cardDetailFragment.hasCardToken()) {
                    FieldValidation[] fieldValidationArr = new FieldValidation[5];
                    InputFieldController inputFieldController6 = cardDetailFragment.cardNumberField;
                    fieldValidationArr[0] = inputFieldController6.layoutValidator;
                    InputFieldController inputFieldController7 = cardDetailFragment.cardNameField;
                    fieldValidationArr[1] = inputFieldController7.layoutValidator;
                    InputFieldController inputFieldController8 = cardDetailFragment.expiryField;
                    fieldValidationArr[2] = inputFieldController8.layoutValidator;
                    InputFieldController inputFieldController9 = cardDetailFragment.cvvField;
                    fieldValidationArr[3] = inputFieldController9.layoutValidator;
                    InputFieldController inputFieldController10 = cardDetailFragment.zipField;
                    fieldValidationArr[4] = inputFieldController10.layoutValidator;
                    formValidator.setValidations(fieldValidationArr);
                } else {
                    // With a card token, the card number field is left out of the array.
                    FieldValidation[] fieldValidationArr2 = new FieldValidation[5];
                    InputFieldController inputFieldController11 = cardDetailFragment.expiryField;
                    fieldValidationArr2[0] = inputFieldController11.layoutValidator;
                    InputFieldController inputFieldController12 = cardDetailFragment.cardNameField;
                    fieldValidationArr2[1] = inputFieldController12.layoutValidator;
                    InputFieldController inputFieldController13 = cardDetailFragment.zipField;
                    fieldValidationArr2[2] = inputFieldController13.layoutValidator;
                    InputFieldController inputFieldController14 = cardDetailFragment.cvvField;
                    fieldValidationArr2[3] = inputFieldController14.layoutValidator;
                    InputFieldController inputFieldController15 = cardDetailFragment.zipField;
                    fieldValidationArr2[4] = inputFieldController15.layoutValidator;
                    formValidator.setValidations(fieldValidationArr2);
                }
                return;

            case 1:
                return;

            case 2:
                return;

            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                PaymentMethodSelectionListener paymentMethodSelectionListener = cardDetailFragment2.actionListener;
                // Nothing happens when no actionListener is attached.
                if (paymentMethodSelectionListener != null) {
                    paymentMethodSelectionListener.onPaymentMethodSelected(cardDetailFragment2.paymentMethodData);
                }
                return;

        }
    }
}
