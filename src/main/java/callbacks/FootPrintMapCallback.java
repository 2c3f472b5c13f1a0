package callbacks;

import java.util.ArrayList;

import app.location.LocationSnippet;

/**
 * A footprint map that shows search results.
 */
public interface FootPrintMapCallback {
    void setSearchResults(ArrayList<LocationSnippet> locationList);
}
