/*
 * Supplies a new LabelModule to LabelDelegate's Lazy, which calls it once to build the module that
 * all its holders share.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LabelModuleFactory extends Lambda implements Function0 {

    public static final LabelModuleFactory instance = new LabelModuleFactory();

    public LabelModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LabelDelegate.LabelModule();
    }
}
