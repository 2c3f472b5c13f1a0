package app.overlay;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewRegistry implements GoogleMap.c_2, GoogleMap.e_2, GoogleMap.a_3 {
    public final GoogleMap delegate;
    public final Map<Marker, Bucket> buckets = new HashMap<>();

    public ViewRegistry(GoogleMap delegate) {
        // allocated and discarded
        new HashMap<>();
        this.delegate = delegate;
    }

    @Override
    public View a(Marker marker) {
        Bucket bucket = buckets.get(marker);
        return null;
    }

    @Override
    public View b(Marker marker) {
        Bucket bucket = buckets.get(marker);
        return null;
    }

    @Override
    public void c(Marker marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null) {
            GoogleMap.c_2 callback = bucket.callback;
            if (callback != null) {
                callback.c(marker);
            }
        }
    }

    /**
     * Returns true only when the marker maps to a bucket whose key set held it. Both the map entry
     * and the set entry are gone before a() runs.
     */
    public boolean remove(Marker marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null && bucket.keys.remove(marker)) {
            buckets.remove(marker);
            marker.a();
            return true;
        }
        return false;
    }

    /**
     * Returns false when the marker has no bucket or its bucket has no filter.
     */
    @Override
    public boolean j(Marker marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null) {
            GoogleMap.e_2 filter = bucket.filter;
            if (filter != null) {
                return filter.j(marker);
            }
        }
        return false;
    }

    public class Bucket {
        public final Set<Marker> keys = new HashSet<>();
        public GoogleMap.c_2 callback;
        public GoogleMap.e_2 filter;

        public void releaseAll() {
            for (Marker key : keys) {
                key.a();
                buckets.remove(key);
            }
            // Clearing after the loop keeps the set unmodified while it is being iterated.
            keys.clear();
        }
    }
}
