package app.ui.vehicle;

import rl.a_2;
import sl.f_2;

/**
 * Supplier passed to the adapter's moduleLazy field.
 */
public final class ModuleFactory extends f_2 implements a_2 {
    public static final ModuleFactory instance = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new StationModuleAdapter.StationModule();
    }
}
