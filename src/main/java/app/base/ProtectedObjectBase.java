package app.base;

import j5.g_2;

public final class ProtectedObjectBase extends g_2<Object> {
    protected ProtectedObjectBase() {
        // Passes null or zero for every superclass argument; this type adds no state of its own.
        super(null, null, 0, null, null, null);
    }
}
