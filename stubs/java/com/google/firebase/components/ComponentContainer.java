// Stand-in for Firebase components (not served): looks up a component of the app by its type.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
