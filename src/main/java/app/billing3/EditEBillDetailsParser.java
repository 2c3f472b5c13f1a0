/*
 * Maps an e-bill update response to a result based on its Status field. A Status of 1 gives
 * Success holding the Message text, and anything else gives Error with that same Message.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class EditEBillDetailsParser extends FunctionReferenceImpl implements Function1 {


    public EditEBillDetailsParser(Object billingResponseParser) {
        super(1, billingResponseParser, BillingResponseParser.class, "parseEditEBillDetails", "parseEditEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Result eBillResponse;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("Status", "");
            // Both branches carry the Message string, which is empty when the key is absent. For
            // example, Status "1" with Message "Saved" yields Success("Saved"), while Status "0"
            // with the same Message yields Error("Saved").
            eBillResponse = StringHelpersKt.parseIntOr(status, 0) == 1 ?
                     new Result.Success<>(jsonObject.optString("Message", "")) :
                    new Result.Error(jsonObject.optString("Message", ""), "");
        } catch (Exception e) {
            String  message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            // Malformed JSON lands here, and the apology text replaces any Message the server
            // sent.
            eBillResponse = Strings.toErrorResult(e, message, "");
        }
        return eBillResponse;
    }


}
