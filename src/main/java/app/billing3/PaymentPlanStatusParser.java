/*
 * Wraps the payment plan status response in Result.Success by handing the parsed JSON object to
 * PaymentPlanEnrollment.parse. Text that is not a JSON object, or any exception from parse,
 * becomes an ErrorResults value carrying a fixed service-unavailable message.
 */
package app.billing3;

import errors.ErrorResults;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONObject;
import app.result.Result;
import app.payment.PaymentPlanEnrollment;

public final class PaymentPlanStatusParser extends FunctionReferenceImpl implements Function1 {

    public PaymentPlanStatusParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePaymentPlanStatusData", "parsePaymentPlanStatusData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        try {
            return new Result.Success<>(PaymentPlanEnrollment.parse(new JSONObject(json)));
        } catch (Exception e) {
            return ErrorResults.fromException(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
