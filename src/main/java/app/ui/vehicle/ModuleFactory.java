/*
 * Zero-argument function whose invoke builds a fresh StationModule; the shared instance seeds the
 * lazy module in StationModuleAdapter.
 */
package app.ui.vehicle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory instance = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new StationModuleAdapter.StationModule();
    }
}
