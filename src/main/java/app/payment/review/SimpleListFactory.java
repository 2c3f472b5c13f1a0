/*
 * Singleton zero-argument function that SimpleListAdapter's lazy value calls; each call returns a
 * new SimpleListModule with its title view unset.
 */
package app.payment.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SimpleListFactory extends Lambda implements Function0 {
    public static final SimpleListFactory INSTANCE = new SimpleListFactory();

    public SimpleListFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SimpleListAdapter.SimpleListModule();
    }
}
