/*
 * Zero-argument function returning a new TipsDelegate.TipModule on each invoke. INSTANCE
 * initializes the delegate's Lazy.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TipModuleFactory extends Lambda implements Function0 {
    public static final TipModuleFactory INSTANCE = new TipModuleFactory();

    public TipModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TipsDelegate.TipModule();
    }
}
