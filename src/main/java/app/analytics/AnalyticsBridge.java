/*
 * Forwards each interface call to the held session, mostly by passing a call object to
 * session.c.execute. Getters that need an answer create a zzbz holder, pass it into the call and
 * then block on it with a limit: 500 in most cases and 50 in zzh. Calls with no return value queue
 * their call and return at once, while d, e, i and zza call session methods directly. Only zzb has
 * a local fallback when no value arrives.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.android.gms.measurement.internal.zziy;

public final class AnalyticsBridge implements zziy {
    public final zzef session;

    public AnalyticsBridge(zzef session) {
        this.session = session;
    }

    @Override
    public final String a() {
        zzef sdk = this.session;
        zzbz result = new zzbz();
        sdk.c.execute(new zzef.ReadCall(sdk, result, 1));
        // Returns whatever waitForString yields once the limit passes; the flag 1 in ReadCall is
        // the only difference from j, which sends 0.
        return result.waitForString(500L);
    }

    @Override
    public final void b(String value) {
        zzef sdk = this.session;
        sdk.c.execute(new zzef.ExposureStartCall(sdk, value, 0));
    }

    @Override
    public final void c(String first, String second, Bundle bundle) {
        zzef sdk = this.session;
        sdk.c.execute(new zzef.ClearPropertyCall(sdk, first, second, bundle));
    }

    @Override
    public final List d(String first, String second) {
        return this.session.e(first, second);
    }

    @Override
    public final Map e(String first, String second, boolean flag) {
        return this.session.f(first, second, flag);
    }

    @Override
    public final void f(String value) {
        zzef sdk = this.session;
        sdk.c.execute(new zzef.ExposureEndCall(sdk, value, 0));
    }

    @Override
    public final String g() {
        zzef sdk = this.session;
        zzbz result = new zzbz();
        // Uses the same call class as f, but with the result holder and flag 1 instead of a string
        // and flag 0, so this call reads a value back rather than sending one.
        sdk.c.execute(new zzef.ExposureEndCall(sdk, result, 1));
        return result.waitForString(500L);
    }

    @Override
    public final void h(Bundle bundle) {
        zzef sdk = this.session;
        sdk.c.execute(new zzef.BundleCall(sdk, bundle, 0));
    }

    @Override
    public final void i(String first, String second, Bundle bundle) {
        this.session.g(first, second, bundle);
    }

    @Override
    public final String j() {
        zzef sdk = this.session;
        zzbz result = new zzbz();
        sdk.c.execute(new zzef.ReadCall(sdk, result, 0));
        return result.waitForString(500L);
    }

    @Override
    public final int zza(String value) {
        return this.session.c(value);
    }

    @Override
    public final long zzb() {
        zzef sdk = this.session;
        zzbz result = new zzbz();
        sdk.c.execute(new zzef.ExposureStartCall(sdk, result, 1));
        // waitForBundle waits with a limit of 500, and unwrap then extracts a Long from the
        // result; a null here sends control to the local fallback below.
        Long received = zzbz.unwrap(result.waitForBundle(500L), Long.class);
        if (received != null) {
            return received.longValue();
        }
        // No answer in time: derive a value locally
        long nanoTime = System.nanoTime();
        // Seeds a fresh Random with nanoTime XOR wall-clock millis, then increments sdk.f in place
        // and adds the new value; the long sum wraps silently on overflow.
        long nextLong = new Random(nanoTime ^ System.currentTimeMillis()).nextLong();
        long counter = sdk.f + 1;
        sdk.f = counter;
        return nextLong + counter;
    }

    @Override
    public final String zzh() {
        zzef sdk = this.session;
        zzbz result = new zzbz();
        sdk.c.execute(new zzef.BundleCall(sdk, result, 1));
        // Waits only 50 rather than the 500 used elsewhere, so it gives up sooner and returns
        // whatever waitForString yields then.
        return result.waitForString(50L);
    }
}
