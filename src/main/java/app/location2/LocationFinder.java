/*
 * Reads the device location once through Android's LocationManager and checks location settings
 * through Google Play services' SettingsClient. requestLocation stores the caller's
 * LocationResultListener in the shared callback field. It briefly registers this object on the
 * network provider and then on gps, and hands the first non-null last known location to the
 * callback, or null otherwise. requestSettingsCheck builds a high-accuracy request and passes the
 * resulting task, with this finder and the caller's callback, to a SettingsCompleteListener. The
 * LocationListener methods only check their parameters, so updates delivered to this object are
 * ignored.
 */
package app.location2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Task;

import listeners.SettingsCompleteListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides a helper class for requesting and receiving location information such as latitude and longitude.
 */
public final class LocationFinder implements LocationListener {

    /**
     * Set at the start of requestLocation and read back there; holds the listener of the latest
     * request.
     */
    @Nullable
    public LocationResultListener callback;

    /**
     * Source of the LocationManager in requestLocation and of the SettingsClient in
     * requestSettingsCheck.
     */
    @Nullable
    public Context context;

    /**
     * Handed on to SettingsCompleteListener along with this finder.
     */
    public interface SettingsCheckCallback {
        void onResult(boolean isEnabled);
    }

    public LocationFinder(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(@NotNull Location location) {
        // Updates from the short registrations in requestLocation arrive here and are dropped;
        // results come from getLastKnownLocation instead.
        Intrinsics.checkNotNullParameter(location, "location");
    }

    /**
     * Requests a settings check for location availability.
     *
     * @param callback A callback to receive the settings status.
     */
    public final void requestSettingsCheck(@NotNull final SettingsCheckCallback callback) {

        // Priority 100 asks for high accuracy, with updates every 10000 ms (10 s) and no faster
        // than every 1000 ms (1 s).
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(1000L);

        ArrayList<LocationRequest> mLocationRequestBalancedPowerAccuracy = new ArrayList<>();
        mLocationRequestBalancedPowerAccuracy.add(locationRequest);

        final SettingsClient client = LocationServices.getSettingsClient(context);

        // setAlwaysShow(true) asks Play services to always show the dialog for turning on location
        // when the settings fall short.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(mLocationRequestBalancedPowerAccuracy).setAlwaysShow(true).build();

        Task task = client.checkLocationSettings(settingsRequest);

        Intrinsics.checkNotNullExpressionValue(task, "getSettingsClient(mConte…(settingsBuilder.build())");
        // SettingsCompleteListener receives the callback, this finder and the constant 3, and
        // handles the task's result when it completes.
        task.addOnCompleteListener(new SettingsCompleteListener(callback, this, 3));

    }

    /**
     * Requests the device's current location.
     *
     * @param callback A callback to receive the device's location.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation(@NotNull LocationResultListener callback) {

        try {
            // Stored before any lookup so both branches and the fallback report to this request's
            // listener.
            this.callback = callback;

            LocationManager locationManager =
                    (LocationManager) context.getSystemService("location");

            // Both flags stay null when no LocationManager is available, and null counts as
            // disabled in the checks below.
            Boolean bCheckGeneralLocation = (locationManager != null ? locationManager.isProviderEnabled("gps") : null);

            Boolean bCheckNetworkLocation = (locationManager != null ? locationManager.isProviderEnabled("network") : null);

            // When neither provider is enabled, the callback receives null.
            if (Intrinsics.areEqual(bCheckGeneralLocation, Boolean.TRUE) || Intrinsics.areEqual(bCheckNetworkLocation, Boolean.TRUE)) {
                // Network is tried first; gps is tried only when network is off or has no last
                // known location.
                if (Intrinsics.areEqual(bCheckNetworkLocation, Boolean.TRUE)) {
                    // Registering and removing at once, with 60000 ms and 10 m limits, does not
                    // wait for a fix; the result is whatever location the provider already cached.
                    locationManager.requestLocationUpdates("network", 60000L, 10.0f, this);
                    Location location =
                            locationManager.getLastKnownLocation("network");
                    locationManager.removeUpdates(this);
                    LocationResultListener listener = this.callback;
                    // A null cached location does not return here but falls through to the gps
                    // branch.
                    if (listener != null && location != null) {
                        listener.onLocation(location);
                        return;
                    }
                }
                if (Intrinsics.areEqual(bCheckGeneralLocation, Boolean.TRUE)) {

                    locationManager.requestLocationUpdates("gps", 60000L, 10.0f, this);
                    Location location =
                            locationManager.getLastKnownLocation("gps");
                    locationManager.removeUpdates(this);
                    LocationResultListener listener = this.callback;
                    if (listener != null && location != null) {
                        listener.onLocation(location);
                        return;
                    }
                }

            }
            // Reached when no provider is enabled or no enabled provider has a last known
            // location; listeners must accept null.
            LocationResultListener listener = this.callback;
            if (listener != null) {
                listener.onLocation(null);
            }
        } catch (Exception exp) {
            // Any failure, such as a missing location permission, is only printed, and the
            // callback may then never be called.
            exp.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(@NotNull String provider, int status, @NotNull Bundle extras) {

    }

    @Override
    public void onProviderDisabled(@NotNull String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public void onProviderEnabled(@NotNull String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }
}
