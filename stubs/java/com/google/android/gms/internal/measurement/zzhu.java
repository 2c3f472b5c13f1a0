// Stand-in for Google Play services measurement (not served): supplies the current value of one measurement flag.
package com.google.android.gms.internal.measurement;

public interface zzhu<T> {
    T zza();
}
