/*
 * Returns a new CheckboxInputModule on each invoke; CheckboxInputAdapter passes INSTANCE to its
 * lazy module holder.
 */
package app.garvavio.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckboxModuleFactory extends Lambda implements Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    public CheckboxModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CheckboxInputAdapter.CheckboxInputModule();
    }
}
