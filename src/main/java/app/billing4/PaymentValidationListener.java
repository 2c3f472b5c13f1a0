/*
 * Moves the AutoPay step-one form forward once validation passes. The fragment's AutoPay data is
 * synced first, and then the parent host, when set, gets onNextStep. Validation errors produce no
 * action here.
 */
package app.billing4;

import java.util.List;

import callbacks.ActionCallback;
import form.validation.FormValidator;

public final class PaymentValidationListener implements FormValidator.ValidationListener {
    public final AutoPayStepOneFragment fragment;

    public PaymentValidationListener(AutoPayStepOneFragment fragment) {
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
