package app.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A map that can be moved to show a set of outage locations.
 */
public interface OutageDataChangeListener {

    /**
     * One point is shown at the default zoom; several are fitted into the view.
     */
    void fitMapToLatLngs(List<LatLng> latLngs);
}
