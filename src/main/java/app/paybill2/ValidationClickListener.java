/*
 * Click listener for PreLoginCardInfoFragment whose behaviour depends on kind. Kind 0 only checks
 * the fragment reference. Any other kind builds a FormValidator on the application context and
 * registers a CardPaymentCallback for the fragment as its listener. It then installs the layout
 * validators of the card number, holder, expiry, CVV and ZIP fields, in that order.
 */
package app.paybill2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.form.InputFieldController;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationClickListener implements View.OnClickListener {
    public final PreLoginCardInfoFragment target;
    public final int kind;

    public ValidationClickListener(PreLoginCardInfoFragment preLoginCardInfoFragment, int kind) {
        this.kind = kind;
        this.target = preLoginCardInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        Context applicationContext;
        switch (this.kind) {
            case 0:
                PreLoginCardInfoFragment preLoginCardInfoFragment = this.target;
                Intrinsics.checkNotNullParameter(preLoginCardInfoFragment, "this$0");
                return;
            default:
                PreLoginCardInfoFragment preLoginCardInfoFragment2 = this.target;
                Intrinsics.checkNotNullParameter(preLoginCardInfoFragment2, "this$0");
                // getActivity returns null once the fragment is detached, and the checkNotNull
                // below then throws instead of building a validator without a context.
                Activity activity = preLoginCardInfoFragment2.getActivity();
                if (activity != null) {
                    applicationContext = activity.getApplicationContext();
                } else {
                    applicationContext = null;
                }
                Intrinsics.checkNotNull(applicationContext);
                FormValidator formValidator = new FormValidator(applicationContext, null);
                // Each click creates a new validator and a new callback, and nothing is kept on
                // this listener.
                formValidator.listener = new CardPaymentCallback(preLoginCardInfoFragment2);
                // The array size of 5 matches the five fields filled below, one slot each.
                FieldValidation[] fieldValidationArr = new FieldValidation[5];
                InputFieldController cardNumberField = preLoginCardInfoFragment2.cardNumberField;
                // Every field controller must be initialized. checkNotNull throws
                // NullPointerException on the first null one, before setValidations is reached.
                Intrinsics.checkNotNull(cardNumberField);
                fieldValidationArr[0] = cardNumberField.layoutValidator;
                InputFieldController cardHolderField = preLoginCardInfoFragment2.cardHolderField;
                Intrinsics.checkNotNull(cardHolderField);
                fieldValidationArr[1] = cardHolderField.layoutValidator;
                InputFieldController expiryField = preLoginCardInfoFragment2.expiryField;
                Intrinsics.checkNotNull(expiryField);
                fieldValidationArr[2] = expiryField.layoutValidator;
                InputFieldController cvvField = preLoginCardInfoFragment2.cvvField;
                Intrinsics.checkNotNull(cvvField);
                fieldValidationArr[3] = cvvField.layoutValidator;
                InputFieldController zipField = preLoginCardInfoFragment2.zipField;
                Intrinsics.checkNotNull(zipField);
                fieldValidationArr[4] = zipField.layoutValidator;
                formValidator.setValidations(fieldValidationArr);
                return;
        }
    }
}
