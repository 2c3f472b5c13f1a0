/*
 * Carries on the location flow after the settings check. When the check passes, it requests the
 * location permission, whose result goes to LocationPermissionListener. In both branches, when the
 * fragment's footprint response has no locations yet, it dismisses the keyboard and asks the view
 * model to load GPS footprints for the fragment's current latitude and longitude.
 */
package app.footprint;

import androidx.fragment.app.FragmentActivity;

import app.location2.LocationFinder;
import kotlin.jvm.internal.Intrinsics;
import permission.PermissionHelper;
import footprint.FootprintViewModel;

import java.util.Collection;

public final class LocationSettingsListener implements LocationFinder.SettingsCheckCallback {

    public final FootPrintFragment fragment;

    @Override 
    public void onResult(boolean z) {
        if (z) {
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            PermissionHelper.requestPermission(
                    activity, PermissionHelper.LOCATION_PERMISSION, new LocationPermissionListener(this.fragment)
            );

            // The load below reads latitude and longitude when it runs, so it uses new coordinates
            // only if the permission and location callbacks have already stored them.
            Collection
                    collection = this.fragment.footPrintResponse.locations;
            // Locations that are already loaded end the method here, so a repeated settings check
            // does not load again.
            if (collection != null && !collection.isEmpty()) {
                return;
            }
            FootPrintFragment fragment1 = this.fragment;
            FootprintViewModel fragment = fragment1.footPrintViewModel;
            fragment1.dismissKeyboard();
            // A view model that was never assigned throws an uninitialized-property exception
            // after the keyboard has been dismissed.
            if (fragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("footPrintViewModel");
                throw null;
            }
            fragment.loadGpsFootprint(this.fragment.latitude, this.fragment.longitude, 0, 0L);
        } else {
            // When the check fails, no permission is requested and the load uses whatever
            // coordinates the fragment already holds.
            Collection
                    collection2 = this.fragment.footPrintResponse.locations;
            if (collection2 != null && !collection2.isEmpty()) {
                return;
            }
            FootPrintFragment fragment1 = this.fragment;
            FootprintViewModel fragment2 = fragment1.footPrintViewModel;
            fragment1.dismissKeyboard();
            if (fragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("footPrintViewModel");
                throw null;
            }
            fragment2.loadGpsFootprint(this.fragment.latitude, this.fragment.longitude, 0, 0L);
        }
    }

    public LocationSettingsListener(FootPrintFragment footPrintFragment) {
        this.fragment = footPrintFragment;
    }
}
