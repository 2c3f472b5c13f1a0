/*
 * Wraps the StartServicesConfirmation that StartServicesConfirmation.parse builds from a JSON
 * object response in a success Result, for the IL-CX_007 tag; any exception in either step becomes
 * the generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.StartServicesConfirmation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for starting a service request.
 *
 *
 */
public final class StartServiceParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver check comes before the try, so a bad receiver throws to the caller.
        Objects.requireNonNull((ResponseParser) receiver);
        Result<StartServicesConfirmation> result;
        try {
            JSONObject jSONObject = new JSONObject(response);
            result = new Result.Success<StartServicesConfirmation>(
                    StartServicesConfirmation.parse(jSONObject)
            );
        } catch (Exception e) {
            result = Strings.errorResult(
                    e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", ""
            );
        }
        return result;
    }

    public StartServiceParser(Object obj) {
        // invoke never reads the name or signature given here; they only describe the reference.
        super(1, obj, ResponseParser.class, "parseStartServiceResponse", "parseStartServiceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
