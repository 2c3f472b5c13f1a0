/*
 * Singleton zero-argument function that ReviewItemAdapter's lazy value calls; each call returns a
 * new ReviewItemModule with no views assigned.
 */
package app.payment.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ReviewItemFactory extends Lambda implements Function0 {
    public static final ReviewItemFactory INSTANCE = new ReviewItemFactory();

    public ReviewItemFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemAdapter.ReviewItemModule();
    }
}
