/*
 * Builds a new OkHttp client on each invoke. It sets ten-minute connect, read and write timeouts
 * and adds the cookie-sending interceptor before the cookie-saving one. It adds an optional host
 * redirect and applies certificate pinning when pin data was supplied.
 */
package app.network2;

import android.content.Context;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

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
        builder.connectTimeout(10L, unit);
        builder.readTimeout(10L, unit);
        builder.writeTimeout(10L, unit);
        // Application interceptors run in the order they are added: stored cookies are attached on
        // the way out, and new ones are saved when the response returns through the second
        // interceptor.
        builder.addInterceptor(new CookieHeaderInterceptor(this.context));
        builder.addInterceptor(new CookieSaveInterceptor(this.context));
        // -Dnisource.server=http://host:port sends every request for a *.example host to that
        // server instead (path and query kept); pins for the fixed hosts then never apply.
        String server = System.getProperty("nisource.server");
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException unless the property is a well-formed
            // http or https URL.
            HttpUrl base = HttpUrl.get(server);
            builder.addInterceptor(chain -> !chain.request().url().host().endsWith(".example") ? chain.proceed(chain.request())
                    : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build()));
        }
        CertificatePinData certificatePinData = this.pinData;
        if (certificatePinData != null) {
            String str = certificatePinData.getPattern();
            String[] pins = certificatePinData.getPins();
            // Pinning works on a copy of the pins array.
            String[] strArr = Arrays.copyOf(pins, pins.length);
            Intrinsics.checkNotNullParameter(str, "pattern");
            Intrinsics.checkNotNullParameter(strArr, "pins");
            CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
            for (String str2 : strArr) {
                // Every pin is tied to the same host pattern, so a certificate matching any one
                // pin passes. With an empty array the pinner holds no pins and checks nothing.
                pinnerBuilder.add(str, str2);
            }
            CertificatePinner certificatePinner = pinnerBuilder.build();
            builder.certificatePinner(certificatePinner);
        }
        return builder.build();
    }
}
