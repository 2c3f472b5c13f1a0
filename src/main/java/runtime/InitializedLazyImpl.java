/*
 * A Lazy whose value is fixed at construction. getValue returns it unchanged, and toString uses
 * String.valueOf, so a null value prints as "null".
 */
package runtime;

import java.io.Serializable;

public final class InitializedLazyImpl<T> implements Lazy<T>, Serializable {
    public final T value;

    public InitializedLazyImpl(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }

    public String toString() {
        return String.valueOf(getValue());
    }
}
