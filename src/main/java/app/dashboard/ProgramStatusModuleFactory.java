package app.dashboard;

/**
 * Supplies ProgramStatusModule instances. Every b() call returns a new module.
 */
public final class ProgramStatusModuleFactory extends sl.f_2 implements rl.a_2 {
    public static final ProgramStatusModuleFactory INSTANCE = new ProgramStatusModuleFactory();

    @Override
    public Object b() {
        return new ProgramStatusDelegate.ProgramStatusModule();
    }

    public ProgramStatusModuleFactory() {
        super(0);
    }
}
