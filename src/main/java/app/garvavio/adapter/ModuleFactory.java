/*
 * Kotlin zero-argument function object whose invoke returns a new SinglePhotoCaptureModule per
 * call; INSTANCE seeds SinglePhotoCaptureDelegate's moduleLazy.
 */
package app.garvavio.adapter;

public final class ModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SinglePhotoCaptureDelegate.SinglePhotoCaptureModule();
    }
}
