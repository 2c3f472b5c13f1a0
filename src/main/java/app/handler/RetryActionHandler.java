package app.handler;

import android.view.View;

import app.apierror.ApiError;
import app.electricvehicle.EvChargingStationsFragment;
import app.electricvehicle.NavigateCallback;
import app.thermostat2.ReloadAction;
import app.thermostat2.SmartHomeFragment;

/**
 * Retry action of an error snackbar: repeats the failed request (by its category) on the owner
 * screen, as the screen's no-connection dialog would. mode 18 is the charging-stations screen,
 * 28 the smart-home screen.
 */
public final class RetryActionHandler implements View.OnClickListener {
    public final Object owner;
    public final ApiError error;
    public final int mode;

    public RetryActionHandler(Object owner, ApiError error, int mode) {
        this.owner = owner;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 18) {
            new NavigateCallback((EvChargingStationsFragment) this.owner, this.error).onRetry();
        } else {
            new ReloadAction((SmartHomeFragment) this.owner, this.error).onRetry();
        }
    }
}
