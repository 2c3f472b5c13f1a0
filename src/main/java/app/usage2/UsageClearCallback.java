/*
 * Implements the no-connection dialog's retry hook: onRetry passes the category of the ApiError
 * given at construction to the fragment's handleApiResponse.
 */
package app.usage2;

import dialog.NoConnectionDialogFragment;
import app.apierror.ApiError;

public final class UsageClearCallback implements NoConnectionDialogFragment.RetryListener {
    public final UsageFragment fragment;
    public final ApiError item;

    public UsageClearCallback(UsageFragment usageFragment, ApiError apiError) {
        this.fragment = usageFragment;
        this.item = apiError;
    }

    @Override
    public void onRetry() {
        this.fragment.handleApiResponse(this.item.category);
    }
}
