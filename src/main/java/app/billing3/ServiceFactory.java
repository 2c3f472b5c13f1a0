/*
 * A zero-argument function that builds a new BillingResponseParser on each invoke;
 * BillingRepository's lazy apiService uses it to create its service.
 */
package app.billing3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillingResponseParser();
    }
}
