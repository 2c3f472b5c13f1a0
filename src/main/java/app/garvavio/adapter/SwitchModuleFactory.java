package app.garvavio.adapter;

public final class SwitchModuleFactory extends sl.f_2 implements rl.a_2 {
    public static final SwitchModuleFactory INSTANCE = new SwitchModuleFactory();

    public SwitchModuleFactory() {
        super(0);
    }

    /**
     * Creates a new SwitchModule with no views set on every call.
     */
    @Override
    public Object b() {
        return new SwitchFormDelegate.SwitchModule();
    }
}
