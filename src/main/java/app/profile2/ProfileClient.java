/*
 * Builds a BaseApi client for profile requests, and hands BaseApi a ProfileResponseParser as the
 * service that turns raw responses into results. One parser instance is created on demand through
 * ParserFactory and reused for the life of the client.
 */
package app.profile2;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import runtime.LazyKt;

public final class ProfileClient extends BaseApi {
    /**
     * Holder built by LazyKt.lazy from the ParserFactory singleton; the parser is produced when
     * getValue is first called.
     */
    public final Lazy parser = LazyKt.lazy(ParserFactory.INSTANCE);

    /**
     * Zero-argument function whose invoke returns a new ProfileResponseParser each time it is
     * called.
     */
    public static final class ParserFactory extends Lambda implements Function0 {
        public static final ParserFactory INSTANCE = new ParserFactory();

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            return new ProfileResponseParser();
        }

        public ParserFactory() {
            super(0);
        }
    }

    public ProfileClient(ApiCallback apiCallback) {
        super(apiCallback);
        Intrinsics.checkNotNullParameter(apiCallback, "callback");
    }

    @Override // app.api2.BaseApi
    public ResponseParser createService() {
        // Every createService call returns the instance held by the parser field.
        return (ResponseParser) this.parser.getValue();
    }
}
