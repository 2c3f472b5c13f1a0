// Stand-in for Firebase components (not served): builds one component from the container it is registered in.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
