/*
 * Zero-argument initializer for PhoneInputDelegate's lazy module, returning a new PhoneInputModule
 * on every invoke.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneInputModuleFactory extends Lambda implements Function0 {
    public static final PhoneInputModuleFactory INSTANCE = new PhoneInputModuleFactory();

    @Override
    public Object invoke() {
        return new PhoneInputDelegate.PhoneInputModule();
    }

    public PhoneInputModuleFactory() {
        super(0);
    }
}
