/*
 * Builds a StopServicesConfirmation from a JSON object response via StopServicesConfirmation.parse
 * and returns it in a success Result for the IL-CX_011 tag; exceptions from either step become the
 * generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.StopServicesConfirmation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for stop service requests.
 *
 *
 */
public final class StopServiceParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The cast and null check run outside the try, so a missing or wrongly typed receiver
        // throws.
        ResponseParser responseParser = (ResponseParser) this.receiver;
        Objects.requireNonNull(responseParser);
        Result<StopServicesConfirmation> result;
        try {
            JSONObject jSONObject = new JSONObject(response);
            result = new Result.Success<StopServicesConfirmation>(
                    StopServicesConfirmation.parse(jSONObject)
            );
        } catch (Exception e) {
            result = Strings.errorResult(
                    e,"We apologize for the inconvenience but the service is currently unavailable, please try again later.", ""
            );
        }
        return result;
    }

    public StopServiceParser(Object obj) {
        // Arity 1 matches invoke's single response argument; the other values passed up describe
        // the reference only.
        super(1, obj, ResponseParser.class, "parseStopServiceResponse", "parseStopServiceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
