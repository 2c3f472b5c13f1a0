package app.dashboard.tiles;

/**
 * Each call to b() returns a new TipModule for the tip adapter.
 */
public final class TipModuleFactory extends sl.f_2 implements rl.a_2 {

    public static final TipModuleFactory INSTANCE = new TipModuleFactory();

    public TipModuleFactory() {
        super(0);
    }

    @Override
    public Object b() {
        EfficiencyTipAdapter.TipModule module = new EfficiencyTipAdapter.TipModule();
        return module;
    }
}
