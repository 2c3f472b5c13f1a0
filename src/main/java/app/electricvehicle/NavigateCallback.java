/*
 * Retry listener for the no-connection dialog: onRetry hands the stored ApiError's category back
 * to the fragment's handleAction, so the failed action is requested again.
 */
package app.electricvehicle;

import dialog.NoConnectionDialogFragment;
import app.apierror.ApiError;

public final class NavigateCallback implements NoConnectionDialogFragment.RetryListener {
    public final EvChargingStationsFragment fragment;
    public final ApiError item;

    public NavigateCallback(EvChargingStationsFragment fragment, ApiError item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRetry() {
        this.fragment.handleAction(item.category);
    }
}
