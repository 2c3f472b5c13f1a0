/*
 * Returns a new DynamicInputModule on each invoke; DynamicInputAdapter passes INSTANCE to its lazy
 * module holder.
 */
package app.garvavio.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DynamicInputModuleFactory extends Lambda implements Function0 {
    public static final DynamicInputModuleFactory INSTANCE = new DynamicInputModuleFactory();

    public DynamicInputModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new DynamicInputAdapter.DynamicInputModule();
    }
}
