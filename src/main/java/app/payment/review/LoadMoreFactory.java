/*
 * Singleton zero-argument function that LoadMoreAdapter's lazy value calls; each call returns a
 * new LoadMoreModule, which holds no fields.
 */
package app.payment.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LoadMoreFactory extends Lambda implements Function0 {
    public static final LoadMoreFactory INSTANCE = new LoadMoreFactory();

    public LoadMoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule();
    }
}
