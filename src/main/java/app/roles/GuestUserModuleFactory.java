/*
 * Returns a new GuestUserAdapter.GuestUserModule on each invoke. GuestUserAdapter passes the
 * shared INSTANCE to LazyFactory.lazy as its module source.
 */
package app.roles;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class GuestUserModuleFactory
extends Lambda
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
