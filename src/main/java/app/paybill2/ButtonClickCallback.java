/*
 * Retry handler for the no-connection dialog. On retry it re-clicks the fragment's Continue
 * button, so the same submit path runs again. If getCachedView returns null, the performClick call
 * throws NullPointerException.
 */
package app.paybill2;

import app.apierror.ApiError;

import dialog.NoConnectionDialogFragment;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

public final class ButtonClickCallback implements NoConnectionDialogFragment.RetryListener {
    public final PreLoginCardInfoFragment fragment;
    public final ApiError result;

    public ButtonClickCallback(PreLoginCardInfoFragment preLoginCardInfoFragment, ApiError apiError) {
        this.fragment = preLoginCardInfoFragment;
        this.result = apiError;
    }

    @Override
    public void onRetry() {
        String category = this.result.category;
        ((SCMButton) this.fragment.getCachedView(R.id.btnContinue)).performClick();
    }
}
