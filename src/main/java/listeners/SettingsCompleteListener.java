package listeners;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.location2.LocationFinder;

/**
 * Ends a location settings check: reports true when the settings allow a location request and
 * false otherwise. When the user could switch location on, and the finder's context is an
 * Activity, the system dialog that offers it is shown as well; its answer counts for the next
 * check.
 */
public final class SettingsCompleteListener implements OnCompleteListener<LocationSettingsResponse> {
    public static final int REQUEST_CHECK_SETTINGS = 2426;

    public final LocationFinder.SettingsCheckCallback callback;
    public final LocationFinder finder;
    public final int mode;

    public SettingsCompleteListener(LocationFinder.SettingsCheckCallback callback, LocationFinder finder, int mode) {
        this.callback = callback;
        this.finder = finder;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        if (task.isSuccessful()) {
            callback.onResult(true);
            return;
        }
        Exception exception = task.getException();
        if (exception instanceof ResolvableApiException && finder.context instanceof Activity) {
            try {
                ((ResolvableApiException) exception).startResolutionForResult((Activity) finder.context, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        callback.onResult(false);
    }
}
