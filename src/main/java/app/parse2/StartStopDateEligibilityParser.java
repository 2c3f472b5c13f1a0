/*
 * Parses a JSON object response into a ServiceEligibility with ServiceEligibility.parse and
 * returns it in a success Result for the IL-CX_010 tag; a malformed body or any exception from
 * parse gives the generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.ServiceEligibility;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for the eligibility of a start or stop date.
 *
 *
 */
public final class StartStopDateEligibilityParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // Both the argument and the receiver are checked before the try, so their failures throw
        // instead of returning an error Result.
        ResponseParser responseParser = (ResponseParser) this.receiver;
        Objects.requireNonNull(responseParser);
        Result<ServiceEligibility> result;
        try {
            // JSON parsing and model building happen in one expression inside the try, so an
            // exception from either is caught.
            result = new Result.Success<ServiceEligibility>(
                    ServiceEligibility.parse(new JSONObject(response))
            );
        } catch (Exception e) {
            result = Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    ""
            );
        }
        return result;
    }



    public StartStopDateEligibilityParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseStartStopDateEligibilityData", "parseStartStopDateEligibilityData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
