package app.analytics;

import android.os.Bundle;

import b6.a1_2;
import b6.b1_2;
import b6.f1_2;
import b6.g1_2;
import b6.i1_2;
import b6.l0_2;
import b6.v1_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import k6.t5_2;

/**
 * Most calls post a task to sdk.c; getters then read the result with a limit of 500, or 50 in zzh.
 */
public final class AnalyticsBridge implements t5_2 {
    public final v1_2 session;

    public AnalyticsBridge(v1_2 session) {
        this.session = session;
    }

    @Override
    public final String a() {
        v1_2 sdk = this.session;
        l0_2 result = new l0_2();
        sdk.c.execute(new i1_2(sdk, result, 1));
        return result.u(500L);
    }

    @Override
    public final void b(String value) {
        v1_2 sdk = this.session;
        sdk.c.execute(new f1_2(sdk, value, 0));
    }

    @Override
    public final void c(String first, String second, Bundle bundle) {
        v1_2 sdk = this.session;
        sdk.c.execute(new b1_2(sdk, first, second, bundle));
    }

    /**
     * d, e, i and zza call the session directly on the caller's thread instead of posting to
     * sdk.c.
     */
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
        v1_2 sdk = this.session;
        sdk.c.execute(new g1_2(sdk, value, 0));
    }

    @Override
    public final String g() {
        v1_2 sdk = this.session;
        l0_2 result = new l0_2();
        sdk.c.execute(new g1_2(sdk, result, 1));
        return result.u(500L);
    }

    @Override
    public final void h(Bundle bundle) {
        v1_2 sdk = this.session;
        sdk.c.execute(new a1_2(sdk, bundle, 0));
    }

    @Override
    public final void i(String first, String second, Bundle bundle) {
        this.session.g(first, second, bundle);
    }

    @Override
    public final String j() {
        v1_2 sdk = this.session;
        l0_2 result = new l0_2();
        sdk.c.execute(new i1_2(sdk, result, 0));
        return result.u(500L);
    }

    @Override
    public final int zza(String value) {
        return this.session.c(value);
    }

    @Override
    public final long zzb() {
        v1_2 sdk = this.session;
        l0_2 result = new l0_2();
        sdk.c.execute(new f1_2(sdk, result, 1));
        // A null here means no value arrived within the limit.
        Long received = (Long) l0_2.Y0(result.o(500L), Long.class);
        if (received != null) {
            return received.longValue();
        }
        // No answer in time: derive a value locally
        long nanoTime = System.nanoTime();
        // sdk.f grows by one on every fallback, so two fallbacks that draw the same random value
        // still return different numbers.
        long nextLong = new Random(nanoTime ^ System.currentTimeMillis()).nextLong();
        long counter = sdk.f + 1;
        sdk.f = counter;
        return nextLong + counter;
    }

    @Override
    public final String zzh() {
        v1_2 sdk = this.session;
        l0_2 result = new l0_2();
        sdk.c.execute(new a1_2(sdk, result, 1));
        return result.u(50L);
    }
}
