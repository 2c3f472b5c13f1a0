/*
 * Zero-argument function whose invoke builds a new RankModule on each call;
 * YourRankAdapterDelegate wraps INSTANCE with LazyKt.lazy to get its module.
 */
package app.efficiency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RankModuleFactory extends Lambda implements Function0 {
    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new YourRankAdapterDelegate.RankModule();
    }
}
