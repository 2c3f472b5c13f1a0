/*
 * Supplies EventDelegate's moduleLazy initializer: a zero-argument Kotlin function returning a new
 * UpcomingModule each time it is invoked.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EventDelegate.UpcomingModule();
    }
}
