/*
 * Supplies a new LinkedAccountModule each time invoke runs. LinkedAccountAdapter wraps the
 * singleton INSTANCE in LazyKt.lazy, so each adapter invokes it at most once.
 */
package app.linkedaccounts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkedAccountModuleFactory extends Lambda implements Function0 {
    public static final LinkedAccountModuleFactory INSTANCE = new LinkedAccountModuleFactory();

    public LinkedAccountModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkedAccountAdapter.LinkedAccountModule();
    }
}
