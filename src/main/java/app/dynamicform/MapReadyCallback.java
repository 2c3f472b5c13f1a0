/*
 * Configures a newly delivered Google map for a form cell and defers marker placement until the
 * map has loaded. The map toolbar is turned off, zoom controls are turned on and scroll gestures
 * are turned off, so the user can zoom but cannot pan away from the address. It then registers an
 * AddressMapReadyCallback carrying the same address, module and activity it was built with.
 */
package app.dynamicform;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import app.account.model2.ServiceAddress;
import kotlin.jvm.internal.Intrinsics;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final MapCellAdapter.Module module;
    public final ServiceAddress propertyAddress;
    public final Activity activity;

    public MapReadyCallback(MapCellAdapter.Module module, ServiceAddress propertyAddress, Activity activity) {
        this.module = module;
        this.propertyAddress = propertyAddress;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapCellAdapter.Module module = this.module;
        ServiceAddress serviceAddress = this.propertyAddress;
        Activity activity = this.activity;
        // These checks throw if MapCellAdapter's bind passed a null module, address or activity.
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(serviceAddress, "$propertyAddress");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        UiSettings uiSettings = googleMap.getUiSettings();
        Objects.requireNonNull(uiSettings);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            uiSettings.setMapToolbarEnabled(false);
        } catch (RemoteException e) {
            // A RemoteException from a settings call is rethrown unchecked as
            // RuntimeRemoteException.
            throw new RuntimeRemoteException(e);
        }
        UiSettings uiSettings2 = googleMap.getUiSettings();
        Objects.requireNonNull(uiSettings2);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            uiSettings2.setZoomControlsEnabled(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        UiSettings uiSettings3 = googleMap.getUiSettings();
        Objects.requireNonNull(uiSettings3);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            uiSettings3.setScrollGesturesEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Marker and camera work waits for the loaded callback, which also receives this map so
        // that it can add the marker to it.
        googleMap.setOnMapLoadedCallback(new AddressMapReadyCallback(serviceAddress, module, googleMap, activity));
    }
}
