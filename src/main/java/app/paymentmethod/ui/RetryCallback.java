/*
 * Retry action for a no-connection dialog on CardDetailFragment. On retry it replays a tap on the
 * fragment's Next button, so the retry goes through the same click handling as a user tap. Mode 1
 * of MultiActionClickListener does the same.
 */
package app.paymentmethod.ui;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class RetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final CardDetailFragment fragment;
    public final ApiError result;

    public RetryCallback(CardDetailFragment cardDetailFragment, ApiError apiError) {
        this.fragment = cardDetailFragment;
        this.result = apiError;
    }

    @Override
    public void onRetry() {
        CardDetailFragment cardDetailFragment = this.fragment;
        String category = this.result.category;
        ((SCMButton) cardDetailFragment.findViewCached(R.id.btnNext)).performClick();
    }
}
