/*
 * Checks that an address-validation response parses as a JSON object and, if it does, returns a
 * newly constructed ValidAddress in a success Result for the VALIDATE_ADDRESS tag; otherwise it
 * returns the generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.model.ValidAddress;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for address validation checks.
 *
 *
 */
public final class ValidAddressParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver check runs before the try, so a bad receiver throws rather than returning
        // an error Result.
        Objects.requireNonNull((ResponseParser) receiver);
        Result<ValidAddress> result;
        try {
            // This parse decides success: any text that is not a JSON object, e.g. a JSON array,
            // throws and is caught below.
            JSONObject jSONObject = new JSONObject(response);
            ValidAddress validAddress = new ValidAddress();
            String optString = jSONObject.optString("address", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"address\")");
            result = new Result.Success<ValidAddress>(validAddress);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public ValidAddressParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseValidAddressResponse", "parseValidAddressResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
