/*
 * On the no-connection dialog's retry, passes the category of the ApiError captured at
 * construction to BillingQueryFragment.onActionResult; no other part of the error is used.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class FragmentValueCallback implements NoConnectionDialogFragment.RetryListener {

    public final BillingQueryFragment fragment;
    public final ApiError source;

    public FragmentValueCallback(BillingQueryFragment fragment, ApiError apiError) {
        this.fragment = fragment;
        this.source = apiError;
    }

    @Override
    public void onRetry() {
        fragment.onActionResult(this.source.category);
    }
}
