package callbacks;

import com.google.android.gms.maps.GoogleMap;

import app.ui.BaseMapFragment;

/**
 * When the map has finished loading, hands it to its fragment and lets the fragment set it up
 * (kind 5: the map fragments).
 */
public final class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    public final BaseMapFragment fragment;
    public final GoogleMap googleMap;
    public final int kind;

    public MapLoadedCallback(BaseMapFragment fragment, GoogleMap googleMap, int kind) {
        this.fragment = fragment;
        this.googleMap = googleMap;
        this.kind = kind;
    }

    @Override
    public void onMapLoaded() {
        this.fragment.setMap(this.googleMap);
        this.fragment.initMap();
    }
}
