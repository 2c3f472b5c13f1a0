/*
 * Saves cookies from responses. intercept runs the request first and, when the response has
 * Set-Cookie headers, merges each raw header string into the PREF_COOKIES set in the COOKIES
 * preferences. Each header is parsed into attribute names and values. An XSRF-TOKEN or vlgSession
 * cookie also has its value stored under its own key, and older set entries containing that name
 * are dropped so the newest one replaces them. The response is returned unchanged, and
 * CookieHeaderInterceptor reads the set written here.
 */
package app.network2;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.internal.http.RealInterceptorChain;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CookieSaveInterceptor implements Interceptor {

    public final Context context;

    public CookieSaveInterceptor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        boolean hasCookies = true;
        Response response = ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request());

        // A response without Set-Cookie headers returns before the preferences are touched.
        if (response.headers().values("Set-Cookie").isEmpty()) {
            hasCookies = false;
        }
        if (!hasCookies) {
            return response;
        }
        // The stored set must not be modified in place, so its contents are copied into a new set,
        // and that copy is written back.
        Set<String> saveVlgCookies = this.context.getSharedPreferences("COOKIES", 0).getStringSet("PREF_COOKIES", new LinkedHashSet<>());
        if (saveVlgCookies == null) {
            saveVlgCookies = new LinkedHashSet<>();
        }
        Set linkedHashSet = new LinkedHashSet();
        linkedHashSet.addAll(saveVlgCookies);
        // All writes go through one editor and are applied once, after every header has been
        // processed.
        SharedPreferences.Editor edit = this.context.getSharedPreferences("COOKIES", 0).edit();
        for (String cookieString : response.headers().values("Set-Cookie")) {
            Intrinsics.checkNotNullParameter(cookieString, "cookieString");
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Only headers containing ';' are parsed. A bare "name=value" header yields no map
            // entries, so it is still added to the set but never updates the token keys or drops
            // older entries.
            if (!(cookieString.length() == 0) && StringsKt.contains(cookieString, ";", false)) {
                // Parts keep their leading space: "vlgSession=abc; Path=/" gives keys "vlgSession"
                // and " Path", so only the cookie's own name can match the keys checked below.
                for (String attribute : (List<String>) StringsKt.split(cookieString, new String[]{";"}, false, 0)) {
                    if (StringsKt.contains(attribute, "=", false)) {
                        try {
                            // The key is the text before the first '='. The contains check above
                            // guarantees that '=' is present, so keyEnd is never -1 here.
                            int length = attribute.length();
                            int separator = -1;
                            int keyEnd = 0;
                            while (true) {
                                if (keyEnd >= length) {
                                    keyEnd = -1;
                                    break;
                                } else if (attribute.charAt(keyEnd) == '=') {
                                    break;
                                } else {
                                    keyEnd++;
                                }
                            }
                            Object subSequence = attribute.subSequence(0, keyEnd);
                            int length2 = attribute.length();
                            int j = 0;
                            while (true) {
                                if (j >= length2) {
                                    break;
                                }
                                if (attribute.charAt(j) == '=') {
                                    separator = j;
                                    break;
                                }
                                j++;
                            }
                            // The value is everything after the first '=', so "a=b=c" maps "a" to
                            // "b=c". A repeated attribute name keeps its last value.
                            linkedHashMap.put(subSequence.toString(), attribute.subSequence(separator + 1, attribute.length()).toString());
                        } catch (Exception unused) {
                        }
                    }
                }
            }
            Iterator it = linkedHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Names are matched ignoring case, but the removal below uses a case-sensitive
                // substring test over each whole stored entry.
                if (StringsKt.equals((String) entry.getKey(), "XSRF-TOKEN", true)) {
                    edit.putString("PREF_XSRF_TOKEN", (String) entry.getValue());
                    Iterator it2 = linkedHashSet.iterator();
                    while (it2.hasNext()) {
                        String storedCookie = (String) it2.next();
                        Intrinsics.checkNotNullParameter(storedCookie, "it");
                        // Any stored entry that mentions the name anywhere is dropped, not only
                        // entries whose name equals it.
                        if (StringsKt.contains(storedCookie, "XSRF-TOKEN", false)) {
                            it2.remove();
                        }
                    }
                } else if (StringsKt.equals((String) entry.getKey(), "vlgSession", true)) {
                    Iterator it3 = linkedHashSet.iterator();
                    while (it3.hasNext()) {
                        String storedCookie = (String) it3.next();
                        Intrinsics.checkNotNullParameter(storedCookie, "it");
                        if (StringsKt.contains(storedCookie, "vlgSession", false)) {
                            it3.remove();
                        }
                    }
                    edit.putString("PREF_VLG_SESSION", (String) entry.getValue());
                }
            }
            // The full raw header, attributes included, is added after the removals, so the new
            // entry survives them. An identical string already in the set is not duplicated.
            linkedHashSet.add(cookieString);
        }

        // apply writes to disk asynchronously; the in-memory preferences show the new set at once.
        edit.putStringSet("PREF_COOKIES", linkedHashSet).apply();

        return response;
    }
}
