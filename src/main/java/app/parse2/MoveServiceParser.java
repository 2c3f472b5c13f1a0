/*
 * Builds a PaymentConfirmation from a JSON object response via PaymentConfirmation.parse and wraps
 * it in a success Result for the IL-CX_012 tag. Exceptions from either parsing step become the
 * generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.PaymentConfirmation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *Parses responses for moving services.
 *
 *
 */

public final class MoveServiceParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // Checked before the try: a receiver that is null or not a ResponseParser throws to the
        // caller.
        ResponseParser responseParser = (ResponseParser) this.receiver;
        Objects.requireNonNull(responseParser);
        Result<PaymentConfirmation> result;
        try {
            JSONObject jSONObject = new JSONObject(response);
            result = new Result.Success<PaymentConfirmation>(
                    PaymentConfirmation.parse(jSONObject)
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

    /**
     * Constructor for MoveServiceParser.
     *
     * @param obj Object - the ResponseParser this reference is bound to
     */
    public MoveServiceParser(Object obj) {
        // The owner class, name and signature passed up describe this reference only; invoke does
        // not use them.
        super(1, obj, ResponseParser.class, "parseMoveServiceResponse", "parseMoveServiceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
