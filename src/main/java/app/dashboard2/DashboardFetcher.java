/*
 * Sends the dashboard GET request for one account through BaseApi, with responses handled by the
 * DashboardParser held in a lazy field.
 */
package app.dashboard2;

import app.api2.BaseApi;

import app.apierror.ResponseParser;

import callback.ApiCallback;

import runtime.Lazy;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

public final class DashboardFetcher extends BaseApi {

    public final Lazy api;

    @Override
    public ResponseParser createService() {
        // Returns the value of the lazy api field, whose initializer is ParserProvider.
        return (ResponseParser) this.api.getValue();
    }

    public DashboardFetcher(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.api = LazyKt.lazy(ParserProvider.INSTANCE);
    }

    public final void fetchDashboard(String requestTag, String accountId) {
        HashMap map = new HashMap();
        // The account id is sent under the AccountId key as given, without trimming or checks.
        map.put("AccountId", accountId);
        BaseApi.sendGet$default(this, "https://srm.utility.example/R1CISAPI/api/v1/dashboard", requestTag, map, false, false, 0, null, false, 248, null);
    }
}
