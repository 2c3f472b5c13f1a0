package lazyutil;

import kotlin.jvm.functions.Function0;

import runtime.Lazy;
import runtime.LazyKt;

/**
 * Lazily made values: the initializer runs once, on the first getValue, under a lock.
 */
public final class LazyValues {

    private LazyValues() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Lazy create(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }
}
