package app.account.api;

import app.apierror.ResponseParser;

import callback.ApiCallback;
import app.api2.BaseApi;

import runtime.Lazy;

import java.util.HashMap;

import runtime.LazyKt;

public final class PaperlessBillingApi extends BaseApi {

    /**
     * The parser is created on the first createService call and then reused.
     */
    public final Lazy apiLazy = LazyKt.lazy(() -> new AccountResponseParser());

    public PaperlessBillingApi(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.apiLazy.getValue();
    }

    public final void setPaperlessBilling(String requestTag, String accountNo, boolean enrolled, String email) {
        HashMap map = new HashMap<>();
        map.put("customerAccountId", accountNo);
        map.put("ebillEnrollment", enrolled);
        map.put("ebillEnrollmentEmail", email);
        // The response is parsed by AccountResponseParser under requestTag, so the tag must be one
        // it handles or the call ends in an error.
        BaseApi.sendMultipart$default(this, "https://api.utility.example/R1CISAPI/api/v1/SetPaperlessBilling", requestTag, map, null, null, false, false,
                0, null, false, 1016, null);
    }

    /**
     * Removes a linked account from the customer's profile; the success flag comes back under
     * requestTag (IL-CX_032).
     */
    public final void deleteLinkedAccount(String requestTag, String accountNumber) {
        HashMap map = new HashMap<>();
        map.put("customerAccountId", accountNumber);
        BaseApi.sendMultipart$default(this, "https://portal.example/R1CISAPI/api/v1/deletelinkedaccount", requestTag, map, null, null, false, false,
                0, null, false, 1016, null);
    }
}
