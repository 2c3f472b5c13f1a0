package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer that returns a new ChooserDelegate.ChooserModule on every invoke.
 */
public final class ChooserModuleFactory extends LambdaBase implements Function0 {
    public static final ChooserModuleFactory INSTANCE = new ChooserModuleFactory();

    @Override
    public Object invoke() {
        return new ChooserDelegate.ChooserModule();
    }

    public ChooserModuleFactory() {
        super(0);
    }
}
