/*
 * Receives the results of a form validation run and, when every check passes, asks the
 * review-pay-bill fragment's callback to run its primary action; a failed run does nothing here.
 */
package app.billing4;

import java.util.List;

import form.validation.FormValidator;

public final class AutoPayChartListener implements FormValidator.ValidationListener {
    public final ReviewPayBillFragment owner;

    public AutoPayChartListener(ReviewPayBillFragment reviewPayBillFragment) {
        this.owner = reviewPayBillFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        // The callback can be absent, for example before the host has attached one, so the null
        // check below skips the action rather than throwing.
        ReviewPayBillFragment.ReviewPayBillCallback reviewPayBillCallback = this.owner.getCallback10();
        if (reviewPayBillCallback != null) {
            reviewPayBillCallback.onPrimaryAction();
        }
    }
}
