/*
 * Stateless no-argument function object whose invoke returns a new BillingModule on each call;
 * BillingStatusDelegate hands its single instance to LazyKt.lazy.
 */
package app.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingModuleFactory extends Lambda implements Function0 {
    public static final BillingModuleFactory INSTANCE = new BillingModuleFactory();

    @Override
    public Object invoke() {
        return new BillingStatusDelegate.BillingModule();
    }

    public BillingModuleFactory() {
        super(0);
    }
}
