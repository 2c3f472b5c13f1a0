/*
 * Returns the raw delete-form response text unchanged in a success Result, without parsing it, for
 * the DELETE_SAVED_FORMS_TAG request.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *Parses responses for deleting form data.
 */
public final class DeleteFormDataParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        // A null response throws here, outside the try, so only non-null bodies reach the success
        // branch.
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<String> result;
        try {
            result = new Result.Success<String>(response);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public DeleteFormDataParser(Object receiver) {
        // The receiver passed in is the dispatching ResponseParser, cast back in invoke.
        super(1, receiver, ResponseParser.class, "parseDeleteFormData", "parseDeleteFormData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
