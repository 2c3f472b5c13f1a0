// Stand-in for Google Play services measurement (not served): the measurement calls an analytics bridge answers (app and screen ids, ad exposures, user properties, events).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zziy {
    String a();

    void b(String adUnitId);

    void c(String name, String clearEventName, Bundle clearEventParams);

    List d(String name, String origin);

    Map e(String origin, String name, boolean includeInternal);

    void f(String adUnitId);

    String g();

    void h(Bundle conditionalProperty);

    void i(String origin, String name, Bundle params);

    String j();

    int zza(String origin);

    long zzb();

    String zzh();
}
