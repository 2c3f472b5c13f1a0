/*
 * Callback that hands a list of LocationModel results to its listener.
 */
package app.listing;

import dorletix.LocationModel;
import java.util.ArrayList;

public interface ResultListener {
    void onResults(ArrayList<LocationModel> locationModelArrayList);
}
