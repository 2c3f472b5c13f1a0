/*
 * Turns a JSON array response into a Result.Success holding one SavedCard per entry, in array
 * order. Any exception, including a body that is not a JSON array, becomes the
 * ErrorResults.fromException result with the fixed apology text.
 */
package app.billing3;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.payment.SavedCard;

import org.json.JSONArray;

import app.result.Result;

import errors.ErrorResults;

public final class AutoPayParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        ArrayList list;
        try {
            JSONArray items = new JSONArray(response);
            list = new ArrayList<>(items.length());
            int count = items.length();
            for (int i = 0; i < count; i++) {
                // optJSONObject gives null for an entry that is not an object, and that null is
                // what SavedCard.fromJson receives.
                list.add(SavedCard.fromJson(items.optJSONObject(i)));
            }
        } catch (Exception e) {
            return ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new Result.Success<>(list);
    }

    /**
     * Binds obj as the receiver of an arity-one function reference, so this object can be passed
     * wherever a one-argument Function1 is expected.
     */
    public AutoPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseAutoPayData", "parseAutoPayData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
