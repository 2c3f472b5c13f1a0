package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer that creates a fresh InputModule each time it is invoked.
 */
public final class InputModuleFactory extends LambdaBase implements Function0 {

    public static final InputModuleFactory instance = new InputModuleFactory();

    public InputModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new InputFieldDelegate.InputModule();
    }
}
