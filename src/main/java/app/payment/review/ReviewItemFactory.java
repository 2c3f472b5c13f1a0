package app.payment.review;

import lambdas.LambdaBase;

import functions.NoArgFunction;

/**
 * Each call returns a fresh ReviewItemModule. The adapter's lazy value uses INSTANCE.
 */
public final class ReviewItemFactory extends LambdaBase implements NoArgFunction {
    public static final ReviewItemFactory INSTANCE = new ReviewItemFactory();

    public ReviewItemFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemAdapter.ReviewItemModule();
    }
}
