package app.dynamicform;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer for PhoneInputDelegate; each invoke builds a new PhoneInputModule.
 */
public final class PhoneInputModuleFactory extends LambdaBase implements Function0 {
    public static final PhoneInputModuleFactory INSTANCE = new PhoneInputModuleFactory();

    @Override
    public Object invoke() {
        return new PhoneInputDelegate.PhoneInputModule();
    }

    public PhoneInputModuleFactory() {
        super(0);
    }
}
