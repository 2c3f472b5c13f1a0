/*
 * Kotlin zero-argument function object whose invoke returns a new SwitchModule per call; INSTANCE
 * is what SwitchFormDelegate's moduleLazy is built from.
 */
package app.garvavio.adapter;

public final class SwitchModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SwitchModuleFactory INSTANCE = new SwitchModuleFactory();

    public SwitchModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SwitchFormDelegate.SwitchModule();
    }
}
