package tasks;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import app.footprint.FootPrintDetailFragment;
import app.location.LocationSnippet;

/**
 * Runs once the map of the footprint detail screen has loaded: centres the map on the location
 * shown (the first of FootPrintDetailFragment.locations) at street zoom.
 */
public final class MapTask implements GoogleMap.OnMapLoadedCallback {
    public final FootPrintDetailFragment fragment;
    public final GoogleMap map;
    public final int kind;

    public MapTask(FootPrintDetailFragment fragment, GoogleMap map, int kind) {
        this.fragment = fragment;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void onMapLoaded() {
        // Without a location there is nothing to centre on.
        if (FootPrintDetailFragment.locations.isEmpty() || !this.fragment.isAdded()) {
            return;
        }
        LocationSnippet location = FootPrintDetailFragment.locations.get(0);
        LatLng position = location.getLatLng();
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f));
    }
}
