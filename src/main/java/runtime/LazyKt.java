package runtime;

import kotlin.jvm.functions.Function0;

/**
 * Creates the app's Lazy holders.
 */
public final class LazyKt {
    private LazyKt() {
    }

    /**
     * A Lazy computed by initializer on first getValue, once, under the holder's own lock.
     */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<>(initializer, null, 2);
    }
}
