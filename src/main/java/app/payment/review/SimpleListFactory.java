package app.payment.review;

import lambdas.LambdaBase;

import functions.NoArgFunction;

/**
 * Each call returns a fresh SimpleListModule. The adapter's lazy value uses INSTANCE.
 */
public final class SimpleListFactory extends LambdaBase implements NoArgFunction {
    public static final SimpleListFactory INSTANCE = new SimpleListFactory();

    public SimpleListFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SimpleListAdapter.SimpleListModule();
    }
}
