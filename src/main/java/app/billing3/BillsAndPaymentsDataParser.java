/*
 * Parses a bills-and-payments response by handing the whole JSON object to BillsResponse.fromJson
 * and wrapping what it returns in a Success result.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import app.payment.BillsResponse;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class BillsAndPaymentsDataParser extends FunctionReferenceImpl implements Function1 {
    public BillsAndPaymentsDataParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseBillsAndPaymentsData", "parseBillsAndPaymentsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        // The receiver cast and null check run before the try, so a missing receiver throws to the
        // caller rather than producing an Error.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Object result;
        try {
            JSONObject createdJsonObject = new JSONObject(json);
           BillsResponse answer = BillsResponse.fromJson(createdJsonObject);
           result = new Result.Success<>(answer);
            return result;

        } catch (Exception e) {
            var message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            // Malformed JSON and any exception from BillsResponse.fromJson both end here with the
            // same apology text.
            return Strings.toErrorResult(e, message, "");
        }
    }
}
