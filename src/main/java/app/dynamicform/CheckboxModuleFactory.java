/*
 * Zero-argument initializer for CheckboxDelegate's lazy module, returning a new CheckboxModule
 * each time it is invoked.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckboxModuleFactory extends Lambda implements Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    @Override
    public Object invoke() {
        return new CheckboxDelegate.CheckboxModule();
    }

    public CheckboxModuleFactory() {
        super(0);
    }
}
