/*
 * Groups markers on a GoogleMap into buckets, each with its own info-window click callback and
 * marker click filter, by keeping a map from marker to bucket. The class serves as the map's
 * info-window adapter and as its marker and info-window click listener. Clicks look up the
 * marker's bucket and forward to that bucket's listener, while info windows fall back to the map's
 * defaults. remove and Bucket.releaseAll take markers off the map and out of both the bucket's key
 * set and the shared map.
 */
package app.overlay;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewRegistry implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {
    public final GoogleMap delegate;
    /**
     * A marker counts as registered only when it is in this map and in its bucket's keys; remove
     * checks both.
     */
    public final Map<Marker, Bucket> buckets = new HashMap<>();

    public ViewRegistry(GoogleMap delegate) {
        // allocated and discarded
        new HashMap<>();
        this.delegate = delegate;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Bucket bucket = buckets.get(marker);
        // Returning null makes the map use its default window frame and then call getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Bucket bucket = buckets.get(marker);
        // Null here means the map shows its default contents.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null) {
            GoogleMap.OnInfoWindowClickListener callback = bucket.callback;
            if (callback != null) {
                callback.onInfoWindowClick(marker);
            }
        }
    }

    /**
     * Returns true only when the marker maps to a bucket whose key set held it. Both the map entry
     * and the set entry are gone before the marker is removed from the map.
     */
    public boolean remove(Marker marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null && bucket.keys.remove(marker)) {
            buckets.remove(marker);
            marker.remove();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null) {
            GoogleMap.OnMarkerClickListener filter = bucket.filter;
            if (filter != null) {
                return filter.onMarkerClick(marker);
            }
        }
        // False lets the map run its default marker-click handling; a filter returning true stops
        // it.
        return false;
    }

    public class Bucket {
        public final Set<Marker> keys = new HashSet<>();
        public GoogleMap.OnInfoWindowClickListener callback;
        public GoogleMap.OnMarkerClickListener filter;

        /**
         * Removes every marker of this bucket from the map and the shared lookup, then empties the
         * key set; the loop walks keys, not buckets, so deleting from buckets does not disturb it.
         */
        public void releaseAll() {
            for (Marker key : keys) {
                key.remove();
                buckets.remove(key);
            }
            keys.clear();
        }
    }
}
