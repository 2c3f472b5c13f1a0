/*
 * Stateless no-argument function object whose invoke returns a new ProgramStatusModule on each
 * call; ProgramStatusDelegate passes its single instance to LazyKt.lazy.
 */
package app.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgramStatusModuleFactory extends Lambda implements Function0 {
    public static final ProgramStatusModuleFactory INSTANCE = new ProgramStatusModuleFactory();

    @Override
    public Object invoke() {
        return new ProgramStatusDelegate.ProgramStatusModule();
    }

    public ProgramStatusModuleFactory() {
        super(0);
    }
}
