/*
 * Links form validation to the AutoPay step-one flow. Failures are ignored here. On success, the
 * fragment's AutoPay data is synced before its parent host, if attached, is asked to advance.
 */
package app.billing4;

import java.util.List;

import callbacks.ActionCallback;
import form.validation.FormValidator;

public final class AutoPayValidationListener implements FormValidator.ValidationListener {
    public final AutoPayStepOneFragment fragment;

    public AutoPayValidationListener(AutoPayStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        AutoPayStepOneFragment.syncAutoPayData(fragment);
        ActionCallback actionCallback = fragment.parentHost;
        if (actionCallback != null) {
            actionCallback.onNextStep();
        }
    }
}
