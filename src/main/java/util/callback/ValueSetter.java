/*
 * Single-method callback interface that accepts one value of type T.
 */
package util.callback;

public interface ValueSetter<T> {
    void setValue(T value);
}
