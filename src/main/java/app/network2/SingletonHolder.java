/*
 * Pairs a two-argument factory function with a volatile value field, so a stored value is visible
 * across threads.
 */
package app.network2;

import kotlin.jvm.functions.Function2;

public class SingletonHolder<T, A, B> {

    public Function2<? super A, ? super B, ? extends T> initializer;

    public volatile T value;

    public SingletonHolder(Function2<? super A, ? super B, ? extends T> function2) {
        this.initializer = function2;
    }
}
