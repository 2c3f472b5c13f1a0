package callbacks;

import java.util.ArrayList;

import app.location.LocationSnippet;

/**
 * The footprint map child: shows the locations and search results the parent loads and resets
 * itself on request.
 */
public interface FootPrintFragmentListener extends FootPrintMapCallback {
    void setLocations(ArrayList<LocationSnippet> locationList);

    void resetView();

    void refreshView();
}
