/*
 * Builds the BillingHistoryModule that BillingHistoryAdapter obtains through LazyKt.lazy and
 * passes to each view holder it creates.
 */
package app.billing.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingHistoryModuleFactory extends Lambda implements Function0 {
    public static final BillingHistoryModuleFactory INSTANCE = new BillingHistoryModuleFactory();

    public BillingHistoryModuleFactory() {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
    }

    /**
     * Creates a new [BillingHistoryModule] instance.
     */
    @Override
    public Object invoke() {
        return new BillingHistoryAdapter.BillingHistoryModule();
    }
}
