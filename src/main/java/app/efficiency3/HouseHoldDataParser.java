/*
 * Checks that the GET_HOUSE_HOLD_DATA reply is a JSON object and returns the raw body string as
 * the success value. Leaving interpretation to the caller means the caller must parse the string
 * again. A body that is not a JSON object gives the generic service-unavailable error.
 */
package app.efficiency3;

import org.json.JSONObject;

import app.result.Result;

import common.Strings;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class HouseHoldDataParser extends AdaptedFunctionReference implements Function1 {
    public HouseHoldDataParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseHouseHoldData", "parseHouseHoldData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            // parsed only to reject malformed JSON
            new JSONObject(response);
            // The original string is returned, not the parsed object, so key order and formatting
            // reach the caller unchanged.
            result = new Result.Success<>(response);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
