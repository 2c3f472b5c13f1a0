// Stand-in for Google Play services measurement (not served): a group of measurement flags read from the flag registry (zzc: the group's switch, off unless set).
package com.google.android.gms.internal.measurement;

public class zzpb implements zzhu<zzpb.Flags> {
    public static final zzpb r = new zzpb();

    @Override
    public Flags zza() {
        return new Flags();
    }

    public static class Flags {
        public boolean zzc() {
            return zzhs.b.get("measurement.zzpb.zzc", Boolean.FALSE);
        }
    }
}
