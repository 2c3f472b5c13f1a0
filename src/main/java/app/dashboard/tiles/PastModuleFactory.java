package app.dashboard.tiles;

/**
 * Supplies a new PastEventModule each time b() is called.
 */
public final class PastModuleFactory extends sl.f_2 implements rl.a_2 {
	public static final PastModuleFactory INSTANCE = new PastModuleFactory();

	public PastModuleFactory() {
		super(0);
	}

	@Override
	public Object b() {
		return new PastEventDelegate.PastEventModule();
	}
}
