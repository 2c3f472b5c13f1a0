/*
 * Waits for the outage map in two stages. onMapReady only registers a load callback, and a
 * MapActionDispatcher holding the fragment and the map runs once loading finishes.
 */
package app.outage3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.maps.MapActionDispatcher;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final OutageDetailFragment fragment;

    public MapReadyCallback(OutageDetailFragment outageDetailFragment) {
        this.fragment = outageDetailFragment;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        OutageDetailFragment fragment = this.fragment;
        // Action 6 hands the ready map over to the fragment
        googleMap.setOnMapLoadedCallback(new MapActionDispatcher(fragment, googleMap, 6));
    }
}
