/*
 * Handles the result of the location permission request that LocationSettingsListener makes. When
 * permission is granted, it asks the fragment's location finder for a location, which
 * LocationResultListener writes into the fragment. When it is denied, it sets the coordinates
 * directly; a null finder on grant does nothing.
 */
package app.footprint;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import app.location2.LocationFinder;
import permission.PermissionCallback;

import java.util.List;

public final class LocationPermissionListener implements PermissionCallback {

    public final FootPrintFragment fragment;

    @Override // permission.PermissionCallback
    public void onPermissionGranted() {
        LocationFinder locationFinder = this.fragment.locationHelper;
        if (locationFinder != null) {
            locationFinder.requestLocation(new LocationResultListener(this.fragment));
        }
    }

    @Override 
    public void onPermissionDenied(List<PermissionDeniedResponse> deniedPermissions) {
        // Without the permission, fall back to fixed default coordinates.
        this.fragment.latitude = 28.0259;
        this.fragment.longitude = -82.5126;
    }

    public LocationPermissionListener(FootPrintFragment fragment3) {
        this.fragment = fragment3;
    }
}
