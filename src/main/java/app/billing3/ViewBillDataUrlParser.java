/*
 * Pulls the fileLocation string from the response and returns it as Success, with an empty string
 * when the key is absent.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class ViewBillDataUrlParser extends FunctionReferenceImpl implements Function1 {
    public ViewBillDataUrlParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseViewBillDataUrl", "parseViewBillDataUrl(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing fileLocation still counts as a result, so an empty value comes back as
            // Success rather than Error.
            return new Result.Success<>(jsonObject.optString("fileLocation", ""));
        } catch (Exception e) {
            String message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            // Text that fails to parse as a JSON object reaches this branch.
            return Strings.toErrorResult(e, message, "");
        }
    }
}
