/*
 * Builds the PaymentLocationModule that PaymentLocationAdapter obtains through LazyKt.lazy, and
 * whose title, description and amount views its binding fills.
 */
package app.billing.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentLocationModuleFactory extends Lambda implements Function0 {
    public static final PaymentLocationModuleFactory INSTANCE = new PaymentLocationModuleFactory();

    public PaymentLocationModuleFactory() {
        super(0);
    }

    /**
     * Creates a new [PaymentLocationModule] instance.
     */
    @Override
    public Object invoke() {
        // Each call returns a new module whose view fields stay null until a bind assigns them.
        return new PaymentLocationAdapter.PaymentLocationModule();
    }
}
