/*
 * Accepts a save service-request response without parsing it: the raw body string becomes the
 * payload of a successful Result.
 */
package app.garvavio.api;

import errors.ErrorResults;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSaveServiceRequestResponseData].
 */
public final class SaveServiceRequestParser extends FunctionReferenceImpl implements Function1 {

    public SaveServiceRequestParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSaveServiceRequestResponseData",
                "parseSaveServiceRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            // No JSON check is made here, so a body of plain text still comes back as a success
            // carrying that text.
            result = new Result.Success<>(jsonString);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
