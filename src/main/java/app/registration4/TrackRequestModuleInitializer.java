/*
 * Zero-argument factory that builds a new TrackRequestAdapterDelegate.TrackRequestModule, used to
 * initialise that delegate's lazy module field; super(0) gives the function arity zero.
 */
package app.registration4;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TrackRequestModuleInitializer extends Lambda implements Function0 {
    public static final TrackRequestModuleInitializer INSTANCE = new TrackRequestModuleInitializer();

    @Override
    public Object invoke() {
        return new TrackRequestAdapterDelegate.TrackRequestModule();
    }

    public TrackRequestModuleInitializer() {
        super(0);
    }
}
