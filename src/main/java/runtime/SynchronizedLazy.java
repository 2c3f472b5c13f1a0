/*
 * Computes a value once, on first use, and then returns it to every thread. getValue reads the
 * volatile field without locking once it holds something other than the UNINITIALIZED sentinel.
 * Otherwise it initializes under the lock, checking again first. The initializer is released after
 * it runs, and serialization writes the forced value as an InitializedLazyImpl.
 */
package runtime;

import java.io.Serializable;

import formatting.CurrencyFormatter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer, Object lock, int flags) {
        this.initializer = initializer;
        this.value = CurrencyFormatter.UNINITIALIZED;
        // With a null lock, the instance locks on itself.
        this.lock = lock == null ? this : lock;
    }


    public String toString() {
        // Checks the field directly, so toString never runs the initializer.
        return this.value != CurrencyFormatter.UNINITIALIZED ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Serialization writes this InitializedLazyImpl in place of the object; because it calls
     * getValue, serializing an uninitialized instance runs the initializer.
     */
    private final Object writeReplace() {
        return new InitializedLazyImpl<>(this.getValue());
    }

    public T getValue() {
        // Fast path: once the value is set, a single volatile read is enough. A null result also
        // counts as set, since only the sentinel marks absence.
        Object current = this.value;

        if (current != CurrencyFormatter.UNINITIALIZED) {
            return (T) current;
        }

        Object lock = this.lock;
        synchronized (lock) {
            // Re-read under the lock: another thread may have initialized between the first check
            // and taking the lock, and reading again keeps the initializer from running twice.
            Object initialized = this.value;
            if (initialized == CurrencyFormatter.UNINITIALIZED) {
                Function0<? extends T> function = this.initializer;
                Intrinsics.checkNotNull(function);
                // If invoke throws, value stays the sentinel and the initializer is kept, so the
                // next getValue tries again.
                initialized = function.invoke();
                this.value = initialized;
                // Dropping the initializer lets whatever it captured be collected; it is never
                // called again once value is no longer the sentinel.
                this.initializer = null;
            }
            return (T) initialized;
        }

    }
}
