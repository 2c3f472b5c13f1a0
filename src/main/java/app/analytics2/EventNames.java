package app.analytics2;

import com.google.android.gms.measurement.internal.zzgt;

/**
 * Event names the measurement SDK keeps for itself; listeners skip them or pass their internal
 * names on.
 */
public final class EventNames {
    public static final zzgt RESERVED = new zzgt();

    private EventNames() {
    }
}
