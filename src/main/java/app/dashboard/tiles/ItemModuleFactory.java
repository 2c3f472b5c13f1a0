package app.dashboard.tiles;

import functions.Function0;
import lambdas.LambdaBase;

public final class ItemModuleFactory extends LambdaBase implements Function0 {
    public static final ItemModuleFactory INSTANCE = new ItemModuleFactory();

    public ItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EfficiencyItemDelegate.ItemModule();
    }
}
