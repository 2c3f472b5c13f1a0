/*
 * Adds stored cookies to each outgoing request. intercept reads the string set saved under
 * PREF_COOKIES in the COOKIES preferences and joins the name=value part of each entry into one
 * Cookie header. It then forwards a rebuilt request with the same URL, method and body. The set it
 * reads is the one CookieSaveInterceptor writes, so cookies from one response reach the next
 * request.
 */
package app.network2;

import android.content.Context;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.internal.http.RealInterceptorChain;

import kotlin.jvm.internal.Intrinsics;

public final class CookieHeaderInterceptor implements Interceptor {

    public final Context context;

    public CookieHeaderInterceptor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // The rebuilt request keeps the tags of the original one.
        Headers.Builder newBuilder = request.headers().newBuilder();
        // Mode 0 opens the private preferences file. When nothing is stored, the empty default
        // skips the header entirely.
        Set<String> vlgCookies = this.context.getSharedPreferences("COOKIES", 0).getStringSet("PREF_COOKIES", EmptySet.INSTANCE);
        if (!(vlgCookies == null || vlgCookies.isEmpty())) {
            Iterator<String> it = vlgCookies.iterator();
            String cookieHeader = "";
            while (it.hasNext()) {
                String next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "cookie");
                // Only the name=value part before the first ';' is sent back
                List list = StringsKt.split(next, new String[]{";"}, false, 0);
                // Example: stored entries "a=1; Path=/" and "b=2" give "a=1;b=2;", with a trailing
                // ';' and an order that follows the set's iterator.
                cookieHeader = new StringBuilder(cookieHeader).append((String) CollectionsKt.first(list)).append(';').toString();
            }
            Intrinsics.checkNotNullParameter(cookieHeader, "value");
            // add keeps any Cookie header the request already had, so such a request carries both.
            newBuilder.add("Cookie", cookieHeader);
        }
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = newBuilder.build();
        // URL, method and body are reapplied unchanged; only the headers differ from the incoming
        // request.
        return realChain.proceed(request.newBuilder().url(url).method(method, body).headers(headers).build());
    }
}
