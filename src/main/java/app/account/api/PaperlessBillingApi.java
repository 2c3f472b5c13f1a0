/*
 * Sends paperless-billing and linked-account requests through BaseApi, pairing each request with
 * the caller's requestTag, while an AccountResponseParser supplied by createService parses the
 * replies.
 */
package app.account.api;

import app.apierror.ResponseParser;

import callback.ApiCallback;
import app.api2.BaseApi;

import runtime.Lazy;

import java.util.HashMap;

import runtime.LazyKt;

public final class PaperlessBillingApi extends BaseApi {

    /**
     * The parser is built on the first createService call and reused for every later request from
     * this instance.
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
        // The enrollment flag goes into the map as a boxed Boolean, not as text.
        map.put("ebillEnrollment", enrolled);
        map.put("ebillEnrollmentEmail", email);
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

    /**
     * Posts params as the JSON body of a linked-account request; the reply comes back under
     * requestTag.
     */
    public final void sendJsonRequest(String url, String requestTag, java.util.Map<String, Object> params) {
        // Copying into a new map leaves the caller's params untouched.
        HashMap<String, Object> body = new HashMap<>();
        for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values become empty strings so every key is still sent, for example {"nick":
            // null} becomes {"nick": ""}.
            body.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        // Only the copied body carries data; the other map arguments are passed empty.
        sendPostForm(url, requestTag, body, new HashMap<String, Object>(), new HashMap<String, java.io.File>(), false, true, 1,
                new HashMap<String, String>(), true);
    }
}
