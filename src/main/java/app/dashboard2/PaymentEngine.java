package app.dashboard2;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import runtime.Lazy;
import runtime.LazyKt;

/**
 * Account requests of the payment screens. Replies are parsed by a DashboardParser (IL-CX_029
 * gives the BillingAccount) and handed to the callback.
 */
public final class PaymentEngine extends BaseApi {
    public final Lazy api;

    public PaymentEngine(ApiCallback callback) {
        super(callback);
        this.api = LazyKt.lazy(ParserProvider.INSTANCE);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.api.getValue();
    }
}
