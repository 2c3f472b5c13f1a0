package app.dashboard;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Function0 behind the adapter's lazy module value; each invoke call returns a new DashboardModule.
 */
public final class DashboardModuleFactory extends Lambda implements Function0 {
    public static final DashboardModuleFactory instance = new DashboardModuleFactory();

    public DashboardModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillingDashboardAdapter.DashboardModule();
    }
}
