package dd;

import rl.Function0;

import sl.LambdaBase;

import vk.RequestTracker;

/**
 * Each call to invoke returns a new RequestTracker. Arity 0 matches Function0.
 */
public final class ModelFactory extends LambdaBase implements Function0 {
    public static final ModelFactory INSTANCE = new ModelFactory();

    @Override
    public Object invoke() {
        return new RequestTracker();
    }

    public ModelFactory() {
        super(0);
    }
}
