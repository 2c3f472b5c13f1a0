/*
 * Sends billing and payment requests through BaseApi and routes their responses to a
 * PaymentResponseParser that is created lazily. requestAccessToken posts a client-credentials
 * form, and getBillPayMode asks for an account's payment modes. submitTokenizedPayment posts a
 * payment with a signature header computed from its JSON body. requestAuthToken and
 * getPaymentMethods only forward to the first two, so both token paths send the same request and
 * both payment-method paths do too.
 */
package app.billing.api;

import kotlin.text.StringsKt;

import app.api2.BaseApi;

import callback.ApiCallback;

import com.pelnelio.scm.application.utils.SecureConstant;

import runtime.Lazy;

import java.util.Collections;
import java.util.Map;

import java.util.HashMap;

import app.apierror.ResponseParser;

import account.session.StringHelpersKt;
import account.session.Utility;

import runtime.LazyKt;

public final class BillingApiClient extends BaseApi {
    /**
     * Built from ParserFactory.INSTANCE through LazyKt.lazy; createService reads it through
     * getValue.
     */
    public final Lazy parser$delegate = LazyKt.lazy(ParserFactory.INSTANCE);

    public BillingApiClient(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) parser$delegate.getValue();
    }

    public final void requestAccessToken(String requestTag) {
        // If reading a value throws partway, the keys put before the failure stay in the map and
        // the form is still sent with them.
        HashMap params = new HashMap<>();
        try {
        SecureConstant secureConstant = SecureConstant.INSTANCE;
        params.put("grant_type", secureConstant.getGt());
        params.put("client_id", secureConstant.getCi());
        params.put("client_secret", secureConstant.getCs());
        } catch (LinkageError missingNativeLibrary) {
            // Without the native library the client credentials stay out of the request.
        }
        // The same immutable empty map fills all three map arguments that carry nothing for this
        // request.
        Map empty = Collections.emptyMap();
        sendPostForm("", requestTag, params, empty, empty, false, true, 2, empty, false);
    }

    public final void getBillPayMode(String requestTag, String userId, String utilityAccountNumber,
            String accountNumber) {
        HashMap params = new HashMap<>();
        params.put("UserID", userId);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("AccountNumber", accountNumber);
        // LiveCard true and IsHideExpiredCard false are always sent, so callers cannot change
        // these two filters through this method.
        params.put("LiveCard", Boolean.TRUE);
        params.put("IsHideExpiredCard", Boolean.FALSE);
        BaseApi.requestWithDefaults(this, "Billing/GetBillPayMode", requestTag, params, null, null, false, false, 0,
                null, false, 1016, null);
    }

    public final void submitTokenizedPayment(String requestTag, HashMap<String, Object> params) {
        // A utilityName the caller supplied is kept; otherwise the default utility's name fills it
        // in. The caller's map is changed in place, and the key is added before the body is
        // serialized, so the signature covers it.
        if (!params.containsKey("utilityName")) {
            Utility.Companion utility = Utility.Companion;
            params.put("utilityName", utility.getUtilityName(utility.getDefaultUtility(true)));
        }
        HashMap headers = new HashMap<>();
        Utility.Companion utility = Utility.Companion;
        // The request body is signed and the signature sent as a header
        headers.put("X-Signature", String.valueOf(utility.encodeSignature(
                utility.computeSignatureHash(StringsKt.replace(StringHelpersKt.toJson(params), "=", "=", false)))));
        // Unlike getBillPayMode, this request passes a full URL rather than a relative path, and
        // it carries the signature headers.
        BaseApi.requestWithDefaults(this, "https://payments.example/R1PaymentAPI/api/Payment/TokenizedPayment",
                requestTag, params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * The token request of the payment screens (tag GET_AUTHTOKEN_TAG): the same client-credentials
     * call as requestAccessToken.
     */
    public final void requestAuthToken(String requestTag) {
        requestAccessToken(requestTag);
    }

    /**
     * The saved payment methods (cards and bank accounts) of an account: the bill pay modes.
     */
    public final void getPaymentMethods(String requestTag, String userId, String utilityAccountNumber,
            String accountNumber) {
        getBillPayMode(requestTag, userId, utilityAccountNumber, accountNumber);
    }
}
