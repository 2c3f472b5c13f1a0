package app.overlay;

import android.view.View;

import f6.a_2;

import h6.b_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewRegistry implements a_2.c_2, a_2.e_2, a_2.a_3 {
    public final a_2 delegate;
    public final Map<b_2, Bucket> buckets = new HashMap<>();

    public ViewRegistry(a_2 delegate) {
        // allocated and discarded
        new HashMap<>();
        this.delegate = delegate;
    }

    @Override
    public View a(b_2 marker) {
        Bucket bucket = buckets.get(marker);
        return null;
    }

    @Override
    public View b(b_2 marker) {
        Bucket bucket = buckets.get(marker);
        return null;
    }

    @Override
    public void c(b_2 marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null) {
            a_2.c_2 callback = bucket.callback;
            if (callback != null) {
                callback.c(marker);
            }
        }
    }

    /**
     * Returns true only when the marker maps to a bucket whose key set held it. Both the map entry
     * and the set entry are gone before a() runs.
     */
    public boolean remove(b_2 marker) {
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
    public boolean j(b_2 marker) {
        Bucket bucket = buckets.get(marker);
        if (bucket != null) {
            a_2.e_2 filter = bucket.filter;
            if (filter != null) {
                return filter.j(marker);
            }
        }
        return false;
    }

    public class Bucket {
        public final Set<b_2> keys = new HashSet<>();
        public a_2.c_2 callback;
        public a_2.e_2 filter;

        public void releaseAll() {
            for (b_2 key : keys) {
                key.a();
                buckets.remove(key);
            }
            // Clearing after the loop keeps the set unmodified while it is being iterated.
            keys.clear();
        }
    }
}
