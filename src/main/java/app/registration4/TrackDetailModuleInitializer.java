/*
 * Zero-argument factory that builds a new TrackDetailAdapterDelegate.TrackDetailModule, used to
 * initialise that delegate's lazy module field; super(0) gives the function arity zero.
 */
package app.registration4;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TrackDetailModuleInitializer extends Lambda implements Function0 {
    public static final TrackDetailModuleInitializer INSTANCE = new TrackDetailModuleInitializer();

    @Override
    public Object invoke() {
        return new TrackDetailAdapterDelegate.TrackDetailModule();
    }

    public TrackDetailModuleInitializer() {
        super(0);
    }
}
