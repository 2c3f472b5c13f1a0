/*
 * Click listener for ChangePhoneDialog: type 0 runs the save flow, and any other value dismisses
 * the dialog. The save flow hands the phone field to a FormValidator whose ValuesCallback calls
 * savePhoneNumber only on validation success.
 */
package app.enroll.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.form.InputFieldController;

import account.session.StringHelpersKt;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatedClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final ChangePhoneDialog owner;

    public ValidatedClickListener(ChangePhoneDialog changePhoneDialog, int i) {
        this.type = i;
        this.owner = changePhoneDialog;
    }

    public static final void onClick$lambda$0(ChangePhoneDialog changePhoneDialog, View view) {
        boolean isNotBlank;
        Intrinsics.checkNotNullParameter(changePhoneDialog, "this$0");
        // The primary phone always goes through validation. Any other phone field is validated
        // only when its masked text is non-blank, and a blank one goes straight to
        // savePhoneNumber.
        if (changePhoneDialog.isPrimaryPhone) {
            isNotBlank = true;
        } else {
            InputFieldController phoneInput = changePhoneDialog.phoneInput;
            // phoneInput must be set before this button is tapped; a null here throws.
            Intrinsics.checkNotNull(phoneInput);
            isNotBlank = StringHelpersKt.isNotBlank(phoneInput.getMaskedText());
        }
        if (isNotBlank) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            FormValidator formValidator = new FormValidator(context, null);
            // Only success leads to savePhoneNumber through ValuesCallback; validation errors do
            // nothing beyond its null check.
            formValidator.listener = new ValuesCallback(changePhoneDialog);
            FieldValidation[] fieldValidationArr = new FieldValidation[1];
            InputFieldController phoneInput2 = changePhoneDialog.phoneInput;
            Intrinsics.checkNotNull(phoneInput2);
            // The phone field's layoutValidator is the only check handed to the validator.
            fieldValidationArr[0] = phoneInput2.layoutValidator;
            formValidator.setValidations(fieldValidationArr);
            return;
        }
        changePhoneDialog.savePhoneNumber();
    }

    public static final void onClick$lambda$1(DialogFragment dialogFragment, View view) {
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        dialogFragment.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                ValidatedClickListener.onClick$lambda$0(this.owner, view);
                return;
            default:
                ValidatedClickListener.onClick$lambda$1(this.owner, view);
                return;
        }
    }
}
