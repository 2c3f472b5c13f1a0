/*
 * Receives a location fix and stores its latitude and longitude on the footprint fragment. With no
 * fix, it shows a snackbar on the fragment's activity with an error message and a retry action.
 * The retry is a FootPrintClickListener of type 1, which runs the settings check again and so
 * restarts the whole location flow.
 */
package app.footprint;

import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import account.session.SnackbarHelper;
import app.success.ResourceUtils;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import kotlin.jvm.internal.Intrinsics;

public final class LocationResultListener implements app.location2.LocationResultListener {

    public final FootPrintFragment fragment;

    @Override 
    public void onLocation(Location location) {
        // A null fix leaves the fragment's coordinates as they were, and checkNotNull throws if
        // the fragment is no longer attached to an activity.
        if (location == null) {
            SnackbarHelper.Companion companion = SnackbarHelper.companion;
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            String string = GlobalAccess.getAppContext().getResources().getString(R.string.error_in_getting_current_location);
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
            String string2 = ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
            FootPrintFragment footPrintFragment = this.fragment;
            SnackbarHelper.Companion.showOnActivity(
                    companion,
                    activity, string, 0, string2, new FootPrintClickListener(
                            footPrintFragment,
                            0x1), null, null, 0, 228);

            return;
        }
        // These are the coordinates that LocationSettingsListener later passes to
        // loadGpsFootprint.
        this.fragment.latitude = location.getLatitude();
        this.fragment.longitude = location.getLongitude();
    }

    public LocationResultListener(FootPrintFragment fragment2) {
        this.fragment = fragment2;
    }
}
