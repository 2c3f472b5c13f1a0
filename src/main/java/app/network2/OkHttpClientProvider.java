package app.network2;

import android.content.Context;

import gm.CertificatePinner;
import gm.OkHttpClient;

import hm.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import m7.Intrinsics;

import rl.Function0;

import sl.Lambda;

/**
 * Builds the OkHttpClient with ten-minute timeouts, both cookie interceptors, and certificate
 * pinning when pin data is given.
 */
public final class OkHttpClientProvider extends Lambda implements Function0 {

    public final Context context;
    public final CertificatePinData pinData;

    public OkHttpClientProvider(Context context, CertificatePinData certificatePinData) {
        super(0);
        this.context = context;
        this.pinData = certificatePinData;
    }

    @Override
    public Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // All three durations are set to the same ten minutes.
        builder.r = Util.checkDuration("timeout", 10L, unit);
        builder.s = Util.checkDuration("timeout", 10L, unit);
        builder.t = Util.checkDuration("timeout", 10L, unit);
        // The header interceptor is added first, so it runs first on requests while the save
        // interceptor sees each response first. Cookies saved from a response are sent from the
        // next request on.
        builder.c.add(new CookieHeaderInterceptor(this.context));
        builder.c.add(new CookieSaveInterceptor(this.context));
        CertificatePinData certificatePinData = this.pinData;
        if (certificatePinData != null) {
            ArrayList arrayList = new ArrayList();
            String str = certificatePinData.pattern;
            String[] pins = certificatePinData.pins;
            String[] strArr = Arrays.copyOf(pins, pins.length);
            Intrinsics.checkNotNullParameter(str, "pattern");
            Intrinsics.checkNotNullParameter(strArr, "pins");
            // Every pin applies to the same host pattern; an empty pin array gives a pinner with
            // no pins.
            for (String str2 : strArr) {
                arrayList.add(new CertificatePinner.Pin(str, str2));
            }
            CertificatePinner certificatePinner = new CertificatePinner(il.j_2.C0(arrayList), null, 2);
            Intrinsics.areEqual(certificatePinner, builder.certificatePinner);
            builder.certificatePinner = certificatePinner;
        }
        return new OkHttpClient(builder);
    }
}
