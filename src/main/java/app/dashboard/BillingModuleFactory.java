package app.dashboard;

/**
 * Supplies the BillingModule for BillingStatusDelegate. Each b() call builds a new one.
 */
public final class BillingModuleFactory extends sl.f_2 implements rl.a_2 {
    public static final BillingModuleFactory INSTANCE = new BillingModuleFactory();

    @Override
    public Object b() {
        return new BillingStatusDelegate.BillingModule();
    }

    public BillingModuleFactory() {
        super(0);
    }
}
