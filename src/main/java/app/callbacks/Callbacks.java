/*
 * Declares a nested callback interface whose execute takes no arguments and returns nothing.
 */
package app.callbacks;

public interface Callbacks {
    interface Callback {
        void execute();
    }
}
