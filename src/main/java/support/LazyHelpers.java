package support;

import kotlin.jvm.functions.Function0;
import runtime.Lazy;
import runtime.SynchronizedLazy;

/**
 * Lazy values: the initializer runs once, on the first getValue, under a lock.
 */
public final class LazyHelpers {

    private LazyHelpers() {
    }

    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return new SynchronizedLazy<T>(initializer, null, 2);
    }
}
