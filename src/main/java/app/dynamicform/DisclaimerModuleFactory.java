package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer for DisclaimerDelegate; each invoke builds a new DisclaimerModule.
 */
public final class DisclaimerModuleFactory extends LambdaBase implements Function0 {
    public static final DisclaimerModuleFactory INSTANCE = new DisclaimerModuleFactory();

    @Override
    public Object invoke() {
        return new DisclaimerDelegate.DisclaimerModule();
    }

    public DisclaimerModuleFactory() {
        super(0);
    }
}
