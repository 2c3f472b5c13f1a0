package helpers;

import kotlin.jvm.functions.Function0;
import runtime.Lazy;
import runtime.SynchronizedLazy;

/**
 * Builds the in-repo runtime.Lazy holders. The initializer runs once, on the first getValue, under
 * the holder's lock.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<>(initializer, null, 2);
    }

    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    public static <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return lazy(initializer);
    }
}
