// Stand-in for Google Play services measurement (not served): a group of measurement flags read from the flag registry (l: the group's switch, off unless set).
package com.google.android.gms.internal.measurement;

public class zzoj implements zzhu<zzoj.Flags> {
    public static final zzoj r = new zzoj();

    @Override
    public Flags zza() {
        return new Flags();
    }

    public static class Flags {
        public boolean l() {
            return zzhs.b.get("measurement.zzoj.l", Boolean.FALSE);
        }
    }
}
