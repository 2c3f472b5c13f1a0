/*
 * Supplies a value through getValue; each implementation decides when that value is computed.
 */
package runtime;

public interface Lazy<T> {
    T getValue();
}
