package callbacks;

import java.util.ArrayList;

import app.location.LocationSnippet;

/**
 * A footprint list that shows the locations it is given.
 */
public interface FootPrintListCallback {
    void applyLocations(ArrayList<LocationSnippet> locationList);
}
