/*
 * Retry callback for the no-connection dialog: it runs the outage fragment's tag selection again
 * with the category carried by the failed request's ApiError.
 */
package app.outage3;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class RetryAction implements NoConnectionDialogFragment.RetryListener {
    public final OutageFragment fragment;
    public final ApiError event;

    public RetryAction(OutageFragment outageFragment, ApiError error) {
        this.fragment = outageFragment;
        this.event = error;
    }

    @Override
    public void onRetry() {
        OutageFragment outageFragment = this.fragment;
        String string2 = this.event.category;
        outageFragment.onOutageTagSelected(string2);
    }
}
