/*
 * Zero-argument function that builds a new EfficiencyGoalDelegate.GoalItemModule on every invoke.
 * The shared INSTANCE is the initializer for that delegate's Lazy.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalItemModuleFactory extends Lambda implements Function0 {
    public static final GoalItemModuleFactory INSTANCE = new GoalItemModuleFactory();

    public GoalItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EfficiencyGoalDelegate.GoalItemModule();
    }
}
