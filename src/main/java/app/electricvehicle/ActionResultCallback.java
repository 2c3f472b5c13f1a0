/*
 * Retry callback for the no-connection dialog: it holds the fragment and the error of a failed
 * request, and on retry asks the fragment to repeat the request that the error's category names.
 */
package app.electricvehicle;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ActionResultCallback implements NoConnectionDialogFragment.RetryListener {
    public final ElectricVehicleFragment fragment;
    public final ApiError result;
    public ActionResultCallback(ElectricVehicleFragment fragment, ApiError result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        this.fragment.handleAction(this.result.category);
    }
}
