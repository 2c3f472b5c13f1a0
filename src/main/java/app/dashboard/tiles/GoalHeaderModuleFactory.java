/*
 * Zero-argument function, declared by super(0), that returns a new GoalHeaderModule on each
 * invoke. Its single INSTANCE is handed to LazyKt.lazy.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalHeaderModuleFactory extends Lambda implements Function0 {
    public static final GoalHeaderModuleFactory INSTANCE = new GoalHeaderModuleFactory();

    public GoalHeaderModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GoalHeaderDelegate.GoalHeaderModule();
    }
}
