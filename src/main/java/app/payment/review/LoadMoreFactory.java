package app.payment.review;

import lambdas.LambdaBase;

import functions.NoArgFunction;

/**
 * Each call returns a fresh LoadMoreModule. The adapter's lazy value uses INSTANCE.
 */
public final class LoadMoreFactory extends LambdaBase implements NoArgFunction {
    public static final LoadMoreFactory INSTANCE = new LoadMoreFactory();

    public LoadMoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule();
    }
}
