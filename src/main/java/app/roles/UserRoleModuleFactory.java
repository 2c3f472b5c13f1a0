/*
 * Returns a new UserRoleAdapter.UserRoleModule on each invoke. UserRoleAdapter passes the shared
 * INSTANCE to LazyFactory.lazy as its module source.
 */
package app.roles;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class UserRoleModuleFactory
extends Lambda
implements Function0 {
    public static final UserRoleModuleFactory INSTANCE = new UserRoleModuleFactory();

    public UserRoleModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new UserRoleAdapter.UserRoleModule();
    }
}
