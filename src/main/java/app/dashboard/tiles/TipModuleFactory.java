package app.dashboard.tiles;

import functions.Function0;
import lambdas.LambdaBase;

public final class TipModuleFactory extends LambdaBase implements Function0 {
    public static final TipModuleFactory INSTANCE = new TipModuleFactory();

    public TipModuleFactory() {
        super(0);
    }

    /**
     * Builds the TipModule that TipsDelegate's lazy holds and hands to every holder.
     */
    @Override
    public Object invoke() {
        return new TipsDelegate.TipModule();
    }
}
