/*
 * Zero-argument function whose invoke returns a fresh EfficiencyItemDelegate.ItemModule. INSTANCE
 * is used as that delegate's lazy initializer.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemModuleFactory extends Lambda implements Function0 {
    public static final ItemModuleFactory INSTANCE = new ItemModuleFactory();

    public ItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EfficiencyItemDelegate.ItemModule();
    }
}
