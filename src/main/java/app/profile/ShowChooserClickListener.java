/*
 * Handles clicks for ChangeNameFragment. Mode 0 builds a FormValidator over the first- and
 * last-name fields and sets ChooserValidationCallback as its listener, which calls saveName once
 * both pass. Any other mode dismisses the fragment.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.form.InputFieldController;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ShowChooserClickListener implements View.OnClickListener {
    public final ChangeNameFragment owner;
    public final int mode;

    public ShowChooserClickListener(ChangeNameFragment owner,int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                ChangeNameFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // A new validator is built on each click, so no listener or state carries over
                // from an earlier click.
                FormValidator validator = new FormValidator(context, null);
                validator.listener = new ChooserValidationCallback(fragment);
                // The array holds exactly the two name fields, first name at index 0 and last name
                // at index 1.
                FieldValidation[] fieldValidationArr = new FieldValidation[2];
                InputFieldController inputFieldController = fragment.firstNameInput;
                // Both name inputs must exist; a null controller throws here before any validation
                // is set.
                Intrinsics.checkNotNull(inputFieldController);
                fieldValidationArr[0] = inputFieldController.layoutValidator;
                InputFieldController inputFieldController2 = fragment.lastNameInput;
                Intrinsics.checkNotNull(inputFieldController2);
                fieldValidationArr[1] = inputFieldController2.layoutValidator;
                validator.setValidations(fieldValidationArr);
                break;
            default:
                DialogFragment dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
        }
    }
}
