package zalmeren;

import app.api2.BaseApi;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

import callback.ApiCallback;

public final class ResponseClient extends BaseApi {
    public final Lazy parser;

    public ResponseClient(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.parser = LazyKt.lazy(ResponseParserFactory.instance);
    }

    @Override
    public app.apierror.ResponseParser createService() {
        return (app.apierror.ResponseParser) this.parser.getValue();
    }
}
