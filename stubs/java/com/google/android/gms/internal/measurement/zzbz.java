// Stand-in for Google Play services measurement (not served): receives one result Bundle from a measurement task and lets the caller wait for it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class zzbz {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle result;

    /** Called once by the task with its result ("r" holds the value). */
    public void send(Bundle bundle) {
        this.result = bundle;
        done.countDown();
    }

    /** Waits up to timeoutMillis for the result; null when none came in time. */
    public Bundle waitForBundle(long timeoutMillis) {
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public String waitForString(long timeoutMillis) {
        return unwrap(waitForBundle(timeoutMillis), String.class);
    }

    /** The "r" value of a result Bundle when it has the wanted type, else null. */
    public static <T> T unwrap(Bundle bundle, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        return type.isInstance(value) ? type.cast(value) : null;
    }

    static Bundle wrap(Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString("r", (String) value);
        } else if (value instanceof Long) {
            bundle.putLong("r", (Long) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle("r", (Bundle) value);
        }
        return bundle;
    }
}
