package app.network2;

import android.content.Context;

import gm.Headers;
import gm.HttpUrl;
import gm.Interceptor;
import gm.Request;
import gm.RequestBody;
import gm.Response;

import hm.Util;

import il.EmptyMap;
import il.EmptySet;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lm.RealInterceptorChain;

import m7.Intrinsics;

/**
 * Adds every cookie saved by CookieSaveInterceptor to outgoing requests as one Cookie header,
 * rebuilding the request with the same URL, method, body and tags.
 */
public final class CookieHeaderInterceptor implements Interceptor {

    public final Context context;

    public CookieHeaderInterceptor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        new LinkedHashMap<>();
        HttpUrl url = request.url;
        String method = request.method;
        RequestBody body = request.body;
        Map tags;
        // Tags are copied into a mutable map and made unmodifiable again below, so the rebuilt
        // request gets its own tag map.
        if (request.tags.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = il.r_2.m0(request.tags);
        }
        Headers.Builder newBuilder = request.headers.newBuilder();
        // A missing preference yields an empty set, so no Cookie header is added before any cookie
        // has been saved.
        Set<String> vlgCookies = this.context.getSharedPreferences("COOKIES", 0).getStringSet("PREF_COOKIES", EmptySet.INSTANCE);
        if (!(vlgCookies == null || vlgCookies.isEmpty())) {
            Iterator<String> it = vlgCookies.iterator();
            String str = "";
            while (it.hasNext()) {
                String next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "cookie");
                // Only the name=value part before the first ';' is sent back
                List list = am.l_2.t1(next, new String[]{";"}, false, 0, 6);
                // Example: stored "a=1; Path=/" and "b=2; HttpOnly" become "a=1;b=2;", in set
                // iteration order and with a trailing ';'.
                str = ab.c_2.t(str).append((String) il.j_2.n0(list)).append(';').toString();
            }
            Intrinsics.checkNotNullParameter(str, "value");
            newBuilder.a("Cookie", str);
        }
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = newBuilder.build();
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = EmptyMap.INSTANCE;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }
        return realChain.proceed(new Request(url, method, headers, body, immutableTags));
    }
}
