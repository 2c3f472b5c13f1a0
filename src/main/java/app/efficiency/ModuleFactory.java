/*
 * Supplies the zero-argument factory behind the adapter's lazy module; INSTANCE is the shared
 * function object, and each invoke builds a fresh SavingTipsModule.
 */
package app.efficiency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda<EfficiencySavingTipsAdapter.SavingTipsModule> implements Function0<EfficiencySavingTipsAdapter.SavingTipsModule> {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public final EfficiencySavingTipsAdapter.SavingTipsModule invoke() {
        return new EfficiencySavingTipsAdapter.SavingTipsModule();
    }
}
