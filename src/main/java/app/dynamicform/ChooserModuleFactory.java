/*
 * Zero-argument initializer that returns a new SelectDelegate.SelectModule on each invoke, the
 * same product as SelectModuleFactory.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChooserModuleFactory extends Lambda implements Function0 {
    public static final ChooserModuleFactory INSTANCE = new ChooserModuleFactory();

    @Override
    public Object invoke() {
        return new SelectDelegate.SelectModule();
    }

    public ChooserModuleFactory() {
        super(0);
    }
}
