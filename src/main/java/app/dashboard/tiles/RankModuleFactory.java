/*
 * Kotlin-style zero-argument factory: EfficiencyRankAdapter passes INSTANCE to LazyKt.lazy, and
 * each invoke() builds a new RankModule.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RankModuleFactory extends Lambda implements Function0 {

    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EfficiencyRankAdapter.RankModule();
    }
}
