/*
 * Builds the PaymentPlanModule that PaymentPlanAdapter obtains through LazyKt.lazy and hands to
 * each view holder it creates.
 */
package app.billing.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentPlanModuleFactory extends Lambda implements Function0 {
    public static final PaymentPlanModuleFactory INSTANCE = new PaymentPlanModuleFactory();

    public PaymentPlanModuleFactory() {
        super(0);
    }

    /**
     * Creates a new [PaymentPlanModule] instance.
     */
    @Override
    public Object invoke() {
        // Each call returns a new module with all view fields null until binding.
        return new PaymentPlanAdapter.PaymentPlanModule();
    }
}
