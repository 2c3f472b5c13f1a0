/*
 * Zero-argument initializer for DisclaimerDelegate's lazy module, returning a new DisclaimerModule
 * on every invoke.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisclaimerModuleFactory extends Lambda implements Function0 {
    public static final DisclaimerModuleFactory INSTANCE = new DisclaimerModuleFactory();

    @Override
    public Object invoke() {
        return new DisclaimerDelegate.DisclaimerModule();
    }

    public DisclaimerModuleFactory() {
        super(0);
    }
}
