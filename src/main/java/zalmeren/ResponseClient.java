package zalmeren;

import app.api2.BaseApi;

import lazy.Lazy;

import checks.Intrinsics;

import model.Role;

import callbacks.ApiCallback;

public final class ResponseClient extends BaseApi {
    public final Lazy parser;

    public ResponseClient(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.parser = Role.lazy(ResponseParserFactory.instance);
    }

    @Override
    public app.apierror.ResponseParser createService() {
        return (app.apierror.ResponseParser) this.parser.getValue();
    }
}
