package lazyinit;

import kotlin.jvm.functions.Function0;
import runtime.Lazy;
import runtime.SynchronizedLazy;

/**
 * Lazy values: the initializer runs once, on the first getValue, under a lock.
 */
public final class LazyHelper {

    private LazyHelper() {
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<T>(initializer, null, 2);
    }

    public static <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return lazy(initializer);
    }
}
