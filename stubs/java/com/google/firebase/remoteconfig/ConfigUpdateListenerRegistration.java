// Stand-in for Firebase Remote Config (not served): handle that stops a realtime listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
