package app.chargingstation;

import java.util.ArrayList;

import dorletix.LocationModel;

/**
 * A child screen of the charging-stations page (list or map) that shows the stations found by the
 * page's search; it is given the new list after each search.
 */
public interface ChargingStationDataListener {
    void onStationsUpdated(ArrayList<LocationModel> stations);
}
