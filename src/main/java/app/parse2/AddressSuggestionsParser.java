/*
 * Converts a JSON array response into a list of ServiceAddress values wrapped in a success Result,
 * and turns any exception during parsing into an error Result with the generic unavailable
 * message.
 */
package app.parse2;

import kotlin.collections.ArraysKt;

import java.util.List;
import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.model2.ServiceAddress;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses with address suggestions.
 *
 *
 */
public final class AddressSuggestionsParser extends FunctionReferenceImpl implements Function1 {

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        // These checks sit outside the try, so a null response or a receiver that is not a
        // ResponseParser throws to the caller.
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<List<ServiceAddress>> result;
        try {
            JSONArray jSONArray = new JSONArray(response);
            ServiceAddress[] serviceAddressArr = new ServiceAddress[jSONArray.length()];
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element gives null here, the check below throws, and the catch
                // fails the whole list; an empty array gives an empty list.
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(index)");
                serviceAddressArr[i] = ServiceAddress.fromJson(optJSONObject);
            }
            result = new Result.Success<List<ServiceAddress>>(  ArraysKt.toList(serviceAddressArr));
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public AddressSuggestionsParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseAddressSuggestions", "parseAddressSuggestions(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
