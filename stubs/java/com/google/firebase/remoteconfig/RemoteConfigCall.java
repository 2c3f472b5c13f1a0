// Stand-in for Firebase Remote Config (not served): the background job that applies new settings to a remote config (kind 0).
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class RemoteConfigCall implements Callable<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    private final FirebaseRemoteConfigSettings settings;
    private final int kind;

    public RemoteConfigCall(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings settings, int kind) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Void call() {
        remoteConfig.applySettings(settings);
        return null;
    }
}
