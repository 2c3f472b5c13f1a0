/*
 * Callback contract that receives, clears and refreshes a set of map points.
 */
package app.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface RoutePointsListener {

    void setPoints(ArrayList<LatLng> response);

    void clear();

    void refresh();
}
