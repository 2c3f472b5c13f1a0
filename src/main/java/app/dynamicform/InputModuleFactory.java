/*
 * Kotlin zero-argument function creating a new InputDelegate.InputModule per invoke; the
 * delegate's lazy invokes it once and then reuses the result.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputModuleFactory extends Lambda implements Function0 {
    public static final InputModuleFactory INSTANCE = new InputModuleFactory();

    @Override
    public Object invoke() {
        return new InputDelegate.InputModule();
    }

    public InputModuleFactory() {
        super(0);
    }
}
