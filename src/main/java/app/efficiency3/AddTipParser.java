/*
 * Turns the reply to an ADD_SAVING_TIP request into a Result. The class is a one-argument function
 * bound to an EfficiencyResponseParser, which hands it to parseResultData. A Status of 1 yields
 * Success(true). Otherwise the server's Message becomes the error text, and a generic
 * service-unavailable text is used when Message is empty or the body fails to parse.
 */
package app.efficiency3;

import org.json.JSONObject;

import app.result.Result;

import common.Strings;

import java.util.Objects;

import account.session.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class AddTipParser extends AdaptedFunctionReference implements Function1 {
    public AddTipParser(Object receiver) {
        // The 1 is the arity of the wrapped function and receiver is the EfficiencyResponseParser
        // it is bound to; the name and signature strings identify the wrapped function.
        super(1, receiver, EfficiencyResponseParser.class, "parseAddTipData", "parseAddTipData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        // Runs before the try, so a null receiver throws a NullPointerException to the caller
        // instead of becoming an error result.
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Status defaults to 0 when absent, so a reply without it falls through to the Message
            // checks.
            if (jsonObject.optInt("Status", 0) == 1) {
                Boolean success = Boolean.TRUE;
                result = new Result.Success<>(success);
            } else if (StringHelpersKt.isNotEmpty(jsonObject.optString("Message", ""))) {
                String message = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(\"Message\")");
                result = new Result.Error(message, "");
            } else {
                // Reached when Status is not 1 and Message is missing or empty, so the caller
                // always gets some text to show.
                result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                        "");
            }
        } catch (Exception e) {
            // JSON syntax errors and any other exception end here with the same generic message.
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
