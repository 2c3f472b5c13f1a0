/*
 * Parses a JSON object response into a PaymentAccount wrapped in Result.Success. Any exception
 * gives a fixed apology Result.Error; the exception is not passed to ErrorResults, unlike the
 * other parsers here.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import org.json.JSONObject;

import payment2.PaymentAccount;

public final class GuestPaymentEligibilityParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Result result;
        try {
            JSONObject json = new JSONObject(response);
            result = new Result.Success<>(PaymentAccount.fromJson(json));
        } catch (Exception e) {
            // Every failure, whether bad JSON or an error inside PaymentAccount.fromJson, produces
            // this same message with an empty second field.
            result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * Binds obj as the receiver of an arity-one function reference, so the parser can be passed to
     * the inherited parseContent helper.
     */
    public GuestPaymentEligibilityParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGuestPaymentEligibility", "parseGuestPaymentEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
