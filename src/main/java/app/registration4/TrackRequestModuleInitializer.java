package app.registration4;

import functions.Function0;

import lambda.LambdaBase;

/**
 * Stateless factory for TrackRequestAdapterDelegate's lazy module, so one shared INSTANCE is
 * enough.
 */
public final class TrackRequestModuleInitializer extends LambdaBase implements Function0 {
    public static final TrackRequestModuleInitializer INSTANCE = new TrackRequestModuleInitializer();

    @Override
    public Object invoke() {
        return new TrackRequestAdapterDelegate.TrackRequestModule();
    }

    public TrackRequestModuleInitializer() {
        super(0);
    }
}
