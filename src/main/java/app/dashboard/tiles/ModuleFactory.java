package app.dashboard.tiles;

/**
 * Supplies a new UpcomingModule each time b() is called.
 */
public final class ModuleFactory extends sl.f_2 implements rl.a_2 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new EventDelegate.UpcomingModule();
    }
}
