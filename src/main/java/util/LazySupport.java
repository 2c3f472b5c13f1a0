package util;

import kotlin.jvm.functions.Function0;

import runtime.Lazy;
import runtime.LazyKt;

/**
 * Lazy holders for fields computed on first use.
 */
public final class LazySupport {
    private LazySupport() {
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
