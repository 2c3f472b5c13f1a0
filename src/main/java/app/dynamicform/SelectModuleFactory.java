/*
 * Zero-argument initializer for SelectDelegate's lazy module, returning a new SelectModule on
 * every invoke.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectModuleFactory extends Lambda implements Function0 {
    public static final SelectModuleFactory INSTANCE = new SelectModuleFactory();

    @Override
    public Object invoke() {
        return new SelectDelegate.SelectModule();
    }

    public SelectModuleFactory() {
        super(0);
    }
}
