/*
 * Converts a create-deposit-account JSON response into a DepositAccountMessage wrapped in a
 * success Result; ResponseParser uses it for the IL-CX_005 tag. Exceptions raised while parsing
 * become the generic unavailable error Result, while the argument and receiver checks before the
 * try throw to the caller.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.DepositAccountMessage;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for creating a deposit account request.
 *
 *
 */
public final class CreateDepositAccountParser extends FunctionReferenceImpl implements Function1 {

    /**
     * Builds a DepositAccountMessage whose text is the "depositAccountNumber" value, or the empty string when
     * that key is absent. A body that is not a JSON object gives the generic unavailable error.
     */
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<DepositAccountMessage> result;
        try {
            // An object lacking every expected key still succeeds, because each read below uses
            // optString with a default and does not throw for a missing key.
            JSONObject jSONObject = new JSONObject(response);
            // A new message is built per call, so results from separate responses share no
            // instance.
            DepositAccountMessage message = new DepositAccountMessage();
            String optString = jSONObject.optString("customerAccountType", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"customerAccountType\")");
            String optString2 = jSONObject.optString("depositAccountNumber", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"depositAccountNumber\")");
            message.text = optString2;
            String optString3 = jSONObject.optString("errorMessage", "");
            Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"errorMessage\")");
            String optString4 = jSONObject.optString("returnCode", "");
            Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"returnCode\")");
            result = new Result.Success<DepositAccountMessage>(message);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public CreateDepositAccountParser(Object obj) {
        // Binds the reference to the dispatching ResponseParser; the owner class, name and
        // signature passed up only describe the reference.
        super(1, obj, ResponseParser.class, "parseCreateDepositAccountResponse", "parseCreateDepositAccountResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
