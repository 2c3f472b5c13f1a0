/*
 * Supplies a new AccountModule on each invoke, as a zero-argument Kotlin function that a lazy can
 * hold and the adapter's createViewHolder calls directly.
 */
package app.registration4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountModuleFactory extends Lambda implements Function0 {
    public static final AccountModuleFactory instance = new AccountModuleFactory();

    @Override
    public Object invoke() {
        return new AccountValidationAdapter.AccountModule();
    }

    public AccountModuleFactory() {
        super(0);
    }
}
