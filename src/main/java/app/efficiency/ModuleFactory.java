package app.efficiency;

import rl.ValueFactory;

import sl.LambdaBase;

/**
 * Shared factory; every create() call returns a fresh SavingTipsModule.
 */
public final class ModuleFactory extends LambdaBase implements ValueFactory<EfficiencySavingTipsAdapter.SavingTipsModule> {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public final EfficiencySavingTipsAdapter.SavingTipsModule create() {
        return new EfficiencySavingTipsAdapter.SavingTipsModule();
    }
}
