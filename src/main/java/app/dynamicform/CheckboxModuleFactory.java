package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer for CheckboxDelegate; each invoke builds a new CheckboxModule.
 */
public final class CheckboxModuleFactory extends LambdaBase implements Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    @Override
    public Object invoke() {
        return new CheckboxDelegate.CheckboxModule();
    }

    public CheckboxModuleFactory() {
        super(0);
    }
}
