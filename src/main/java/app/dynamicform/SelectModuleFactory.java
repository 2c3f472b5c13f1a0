package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer for SelectDelegate; each invoke builds a new SelectModule.
 */
public final class SelectModuleFactory extends LambdaBase implements Function0 {
    public static final SelectModuleFactory INSTANCE = new SelectModuleFactory();

    @Override
    public Object invoke() {
        return new SelectDelegate.SelectModule();
    }

    public SelectModuleFactory() {
        super(0);
    }
}
