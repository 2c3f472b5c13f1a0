/*
 * Reads a payment transaction reply into a result that holds the reference number, a success flag
 * and the response text. Each of these falls back to an empty string or false when its key is
 * absent.
 */
package payment2;

import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class TransactionResult {


    /**
     * With these defaults, a new result has non-null text fields before any parsing happens.
     */
    public String txRefNum = "";
    public boolean successful;
    public String responseText = "";

    public static final TransactionResult fromJson(JSONObject jsonObject) {
        TransactionResult params = new TransactionResult();
        // Every string read uses an empty default, so the not-null checks pass even when a key is
        // absent.
        String authorizationCode = jsonObject.optString("authorizationCode", "");
        Intrinsics.checkNotNullExpressionValue(authorizationCode, "jsonObject.optString(\"authorizationCode\")");
        // txRefNum is stored exactly as sent, with no trimming.
        String txRefNum = jsonObject.optString("txRefNum", "");
        Intrinsics.checkNotNullExpressionValue(txRefNum, "jsonObject.optString(\"txRefNum\")");
        params.txRefNum = txRefNum;
        String txid = jsonObject.optString("txid", "");
        Intrinsics.checkNotNullExpressionValue(txid, "jsonObject.optString(\"txid\")");
        String orderId = jsonObject.optString("orderId", "");
        Intrinsics.checkNotNullExpressionValue(orderId, "jsonObject.optString(\"orderId\")");
        String customerRefNum = jsonObject.optString("customerRefNum", "");
        Intrinsics.checkNotNullExpressionValue(customerRefNum, "jsonObject.optString(\"customerRefNum\")");
        String retryTrace = jsonObject.optString("retryTrace", "");
        Intrinsics.checkNotNullExpressionValue(retryTrace, "jsonObject.optString(\"retryTrace\")");
        String hostRespCode = jsonObject.optString("hostRespCode", "");
        Intrinsics.checkNotNullExpressionValue(hostRespCode, "jsonObject.optString(\"hostRespCode\")");
        // A reply without the successful key counts as not successful.
        params.successful = jsonObject.optBoolean("successful", false);
        String responseText = jsonObject.optString("responseText", "");
        Intrinsics.checkNotNullExpressionValue(responseText, "jsonObject.optString(\"responseText\")");
        // responseText is kept as sent, untrimmed, and is empty when the key is absent.
        params.responseText = responseText;
        String respCode = jsonObject.optString("respCode", "");
        Intrinsics.checkNotNullExpressionValue(respCode, "jsonObject.optString(\"respCode\")");
        String procStatus = jsonObject.optString("procStatus", "");
        Intrinsics.checkNotNullExpressionValue(procStatus, "jsonObject.optString(\"procStatus\")");
        int status = jsonObject.optInt("status", 0);
        StringHelpersKt.parseDoubleOrDefault(jsonObject.optString("paymentAmount", ""), 0.0D, 1);
        StringHelpersKt.parseDoubleOrDefault(jsonObject.optString("convenienceFee", ""), 0.0D, 1);
        return params;
    }
}
