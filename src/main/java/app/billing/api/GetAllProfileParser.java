/*
 * Reads the get-all-profile body as a JSON array and delegates the mapping of its elements to
 * AllPaymentMethodData.CREATOR.fromJsonArray, returning the resulting list in a Success.
 */
package app.billing.api;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import org.json.JSONArray;

/**
 * Parses the get-all-profile response, a JSON array of payment methods.
 */
public final class GetAllProfileParser extends FunctionReferenceImpl implements Function1 {
    public GetAllProfileParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseGetAllProfile", "parseGetAllProfile(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            // The body must be a top-level array; an object body or malformed text throws here and
            // becomes the generic service-unavailable error.
            JSONArray jsonArray = new JSONArray(response);
            ArrayList parsed = AllPaymentMethodData.CREATOR.fromJsonArray(jsonArray);
            return new Result.Success<>(parsed);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
