package app.efficiency;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Lazy initializer that returns a new RankModule on each invoke call.
 */
public final class RankModuleFactory extends LambdaBase implements Function0 {
    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new YourRankAdapterDelegate.RankModule();
    }
}
