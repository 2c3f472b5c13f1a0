/*
 * Supplies a single value, typed only as Object.
 */
package app.ui;

public interface ValueSupplier {
    Object getValue();
}
