package app.roles;

import lambdas.LambdaBase;

import functions.Function0;

/**
 * Supplier behind GuestUserAdapter.moduleFactory. Each invoke returns a new, empty
 * GuestUserModule.
 */
public final class GuestUserModuleFactory
extends LambdaBase
implements Function0 {
    public static final GuestUserModuleFactory INSTANCE = new GuestUserModuleFactory();

    public GuestUserModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GuestUserAdapter.GuestUserModule();
    }
}
