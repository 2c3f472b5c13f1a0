/*
 * Each invoke returns a new DirectDebitModule, but DirectDebitAdapter's lazy field calls it once
 * per adapter.
 */
package app.billing.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirectDebitModuleFactory extends Lambda implements Function0 {

    public static final DirectDebitModuleFactory INSTANCE = new DirectDebitModuleFactory();

    public DirectDebitModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new DirectDebitAdapter.DirectDebitModule();
    }
}
