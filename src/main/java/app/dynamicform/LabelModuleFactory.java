package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer that creates a fresh LabelModule each time it is invoked.
 */
public final class LabelModuleFactory extends LambdaBase implements Function0 {

    public static final LabelModuleFactory instance = new LabelModuleFactory();

    public LabelModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LabelDelegate.LabelModule();
    }
}
