// Stand-in for Google Play services measurement (not served): an in-process measurement session keeping events, user properties and ad exposures in memory; calls run on its own executor.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class zzef {
    public final ExecutorService c = Executors.newSingleThreadExecutor();
    public long f;

    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final Map<String, Long> exposureStarts = new HashMap<>();
    /**
     * A new random id for each instance, unlike Firebase Analytics, whose app instance id stays
     * the same across launches of one install.
     */
    private final String appInstanceId = UUID.randomUUID().toString();
    private String gmpAppId = "";
    private String currentScreenName;
    private String currentScreenClass;

    /** Conditional user properties with this name (all when null) set for origin. */
    public synchronized List<Bundle> e(String name, String origin) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            if (name == null || name.equals(property.getString("name"))) {
                found.add(new Bundle(property));
            }
        }
        return found;
    }

    /** User properties set for origin; internal ones (starting "_") only when asked. */
    public synchronized Map<String, Object> f(String origin, String name, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if ((includeInternal || !entry.getKey().startsWith("_")) && (name == null || name.equals(entry.getKey()))) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** Logs an event of origin with its parameters. */
    public synchronized void g(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        event.putLong("timestamp", System.currentTimeMillis());
        events.add(event);
        if ("screen_view".equals(name) && params != null) {
            currentScreenName = params.getString("screen_name", currentScreenName);
            currentScreenClass = params.getString("screen_class", currentScreenClass);
        }
    }

    /** How many user properties origin may set. */
    public int c(String origin) {
        return 25;
    }

    synchronized void setConditionalProperty(Bundle property) {
        conditionalProperties.add(new Bundle(property));
    }

    synchronized void clearConditionalProperty(String name, String clearEventName, Bundle clearEventParams) {
        for (int i = conditionalProperties.size() - 1; i >= 0; i--) {
            if (name != null && name.equals(conditionalProperties.get(i).getString("name"))) {
                conditionalProperties.remove(i);
            }
        }
        if (clearEventName != null) {
            g("app", clearEventName, clearEventParams);
        }
    }

    synchronized void beginAdUnitExposure(String adUnitId) {
        exposureStarts.put(adUnitId, System.currentTimeMillis());
    }

    synchronized void endAdUnitExposure(String adUnitId) {
        Long start = exposureStarts.remove(adUnitId);
        if (start != null) {
            Bundle params = new Bundle();
            params.putString("ad_unit_id", adUnitId);
            params.putLong("exposure_time", System.currentTimeMillis() - start);
            g("app", "ad_exposure", params);
        }
    }

    synchronized long nextEventId() {
        return ++f;
    }

    /** Sets a conditional user property (kind 0) or answers the cached app instance id (kind 1). */
    public static class BundleCall implements Runnable {
        private final zzef sdk;
        private final Object argument;
        private final int kind;

        public BundleCall(zzef sdk, Object argument, int kind) {
            this.sdk = sdk;
            this.argument = argument;
            this.kind = kind;
        }

        @Override
        public void run() {
            if (kind == 0) {
                sdk.setConditionalProperty((Bundle) argument);
            } else {
                ((zzbz) argument).send(zzbz.wrap(sdk.appInstanceId));
            }
        }
    }

    /** Clears a conditional user property, logging its clear event. */
    public static class ClearPropertyCall implements Runnable {
        private final zzef sdk;
        private final String name;
        private final String clearEventName;
        private final Bundle clearEventParams;

        public ClearPropertyCall(zzef sdk, String name, String clearEventName, Bundle clearEventParams) {
            this.sdk = sdk;
            this.name = name;
            this.clearEventName = clearEventName;
            this.clearEventParams = clearEventParams;
        }

        @Override
        public void run() {
            sdk.clearConditionalProperty(name, clearEventName, clearEventParams);
        }
    }

    /** Starts an ad-unit exposure (kind 0) or answers a new event id (kind 1). */
    public static class ExposureStartCall implements Runnable {
        private final zzef sdk;
        private final Object argument;
        private final int kind;

        public ExposureStartCall(zzef sdk, Object argument, int kind) {
            this.sdk = sdk;
            this.argument = argument;
            this.kind = kind;
        }

        @Override
        public void run() {
            if (kind == 0) {
                sdk.beginAdUnitExposure((String) argument);
            } else {
                ((zzbz) argument).send(zzbz.wrap(sdk.nextEventId()));
            }
        }
    }

    /** Ends an ad-unit exposure (kind 0) or answers the current screen class (kind 1). */
    public static class ExposureEndCall implements Runnable {
        private final zzef sdk;
        private final Object argument;
        private final int kind;

        public ExposureEndCall(zzef sdk, Object argument, int kind) {
            this.sdk = sdk;
            this.argument = argument;
            this.kind = kind;
        }

        @Override
        public void run() {
            if (kind == 0) {
                sdk.endAdUnitExposure((String) argument);
            } else {
                ((zzbz) argument).send(zzbz.wrap(sdk.currentScreenClass));
            }
        }
    }

    /** Answers the app id (kind 0) or the current screen name (kind 1). */
    public static class ReadCall implements Runnable {
        private final zzef sdk;
        private final zzbz receiver;
        private final int kind;

        public ReadCall(zzef sdk, zzbz receiver, int kind) {
            this.sdk = sdk;
            this.receiver = receiver;
            this.kind = kind;
        }

        @Override
        public void run() {
            receiver.send(zzbz.wrap(kind == 0 ? sdk.gmpAppId : sdk.currentScreenName));
        }
    }
}
