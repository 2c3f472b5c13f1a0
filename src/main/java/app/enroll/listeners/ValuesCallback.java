/*
 * Saves the phone number on ChangePhoneDialog once validation succeeds. On validation errors it
 * runs only its null check.
 */
package app.enroll.listeners;

import java.util.List;

import form.validation.FormValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ValuesCallback implements FormValidator.ValidationListener {
    public final ChangePhoneDialog owner;

    public ValuesCallback(ChangePhoneDialog changePhoneDialog) {
        this.owner = changePhoneDialog;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.owner.savePhoneNumber();
    }
}
