/*
 * Parses the report-payment eligibility response into a PaymentStatus. The "eligibilty" flag sets
 * active and inEligibleReason sets the message. Any failure becomes an ErrorResults value with a
 * fixed service-unavailable message.
 */
package app.billing3;

import errors.ErrorResults;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONObject;
import app.result.Result;
import app.payment.PaymentStatus;

public final class EligibilityParser extends FunctionReferenceImpl implements Function1 {

    public EligibilityParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseReportPaymentEligibilityData", "parseReportPaymentEligibilityData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(json);
            PaymentStatus paymentStatus = new PaymentStatus();
            // The key is read exactly as spelled here; when it is absent or not a boolean, the
            // account counts as not eligible.
            paymentStatus.active = jsonObject.optBoolean("eligibilty", false);
            String inEligibleReason = jsonObject.optString("inEligibleReason", "");
            paymentStatus.message = inEligibleReason;
            // A fixed message stands in when the response carries no reason
            if (inEligibleReason.isEmpty()) {
                paymentStatus.message = "Only accounts with a past due balance can report a payment.";
            }
            return new Result.Success<>(paymentStatus);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
