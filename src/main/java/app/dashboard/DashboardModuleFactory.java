package app.dashboard;

import functions.Producer;

import lambdas.LambdaBase;

/**
 * Producer behind the adapter's lazy module value; each create call returns a new DashboardModule.
 */
public final class DashboardModuleFactory extends LambdaBase implements Producer {
    public static final DashboardModuleFactory instance = new DashboardModuleFactory();

    public DashboardModuleFactory() {
        super(0);
    }

    @Override
    public Object create() {
        return new BillingDashboardAdapter.DashboardModule();
    }
}
