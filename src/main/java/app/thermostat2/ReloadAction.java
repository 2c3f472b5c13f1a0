/*
 * Retry hook for the no-connection dialog: retrying asks the fragment to rerun the device action
 * named by the stored request's category.
 */
package app.thermostat2;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class  ReloadAction implements NoConnectionDialogFragment.RetryListener {
    public final SmartHomeFragment fragment;
    public final ApiError request;

    public  ReloadAction(SmartHomeFragment fragment,ApiError request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onRetry() {
        fragment.onDeviceAction(this.request.category);
    }
}
