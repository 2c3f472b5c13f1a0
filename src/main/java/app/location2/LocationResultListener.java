/*
 * Callback for a single location result from LocationFinder, where null means no location was
 * found.
 */
package app.location2;

import android.location.Location;

public interface LocationResultListener {
    void onLocation(Location location);
}
