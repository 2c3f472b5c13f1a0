/*
 * One click handler serves ForgotPasswordFragment's buttons, and the action code picks what a
 * click does. Code 0 builds a form validator with a callback into the fragment over the email
 * field's validator. Any other code sends a back press to the host activity.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.form.InputFieldController;
import form.validation.FieldValidation;
import form.validation.FormValidator;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 means validate the form, and any other value means go back.
     */
    public final int action;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordClickListener(ForgotPasswordFragment forgotPasswordFragment, int action) {
        this.action = action;
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    ForgotPasswordFragment forgotPasswordFragment = this.fragment;
                    Activity activity = forgotPasswordFragment.getActivity();
                    Context applicationContext;
                    if (activity != null) {
                        applicationContext = activity.getApplicationContext();
                    } else {
                        applicationContext = null;
                    }
                    // The application context is null when the fragment is detached, and it is
                    // passed on as it is.
                    FormValidator formValidator = new FormValidator(applicationContext, null);
                    // The callback is set before the validations are supplied, so it is in place
                    // for any result they produce.
                    formValidator.listener = new ForgotPasswordCallback(forgotPasswordFragment);
                    FieldValidation[] layoutValidatorArr = new FieldValidation[1];
                    InputFieldController inputFieldController = forgotPasswordFragment.emailForm;
                    // This needs emailForm, which onViewCreated sets. A click before that reads a
                    // null field and throws.
                    layoutValidatorArr[0] = inputFieldController.layoutValidator;
                    formValidator.setValidations(layoutValidatorArr);
                    return;
                }
            default:
                {
                    Fragment host = this.fragment;
                    ComponentActivity activity = host.getActivity();
                    // A detached fragment has no activity, so the click does nothing then.
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
        }
    }
}
