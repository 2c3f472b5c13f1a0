package app.maps;

import com.google.android.gms.maps.GoogleMap;

import app.outage3.OutageDetailFragment;

/**
 * Runs once the map has loaded. Action 6 hands the map to the outage detail screen and marks the
 * outage of its current page on it.
 */
public final class MapActionDispatcher implements GoogleMap.OnMapLoadedCallback {
    public final OutageDetailFragment fragment;
    public final GoogleMap googleMap;
    public final int action;

    public MapActionDispatcher(OutageDetailFragment fragment, GoogleMap googleMap, int action) {
        this.fragment = fragment;
        this.googleMap = googleMap;
        this.action = action;
    }

    @Override
    public void onMapLoaded() {
        if (action == 6) {
            fragment.googleMap = googleMap;
            fragment.placeMarker(fragment.getCurrentLatLng(), googleMap);
        }
    }
}
