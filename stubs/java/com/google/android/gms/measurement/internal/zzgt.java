// Stand-in for Google Play services measurement (not served): event names reserved for the measurement SDK, with the short internal name of each.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class zzgt {
    private final Map<String, String> internalNames = new HashMap<>();

    public synchronized void reserve(String name, String internalName) {
        internalNames.put(name, internalName);
    }

    public synchronized boolean contains(String name) {
        return internalNames.containsKey(name);
    }

    /** The internal name of a reserved event, or null. */
    public synchronized String internalName(String name) {
        return internalNames.get(name);
    }
}
