package app.billing3;

import errors.ErrorMapper;
import functions.Function1;
import internal.FunctionReferenceImpl;
import json.JsonObject;
import model.AppData;
import app.payment.PaymentPlanEnrollment;

/**
 * Wraps the payment plan status response as a PaymentPlanEnrollment.
 */
public final class PaymentPlanStatusParser extends FunctionReferenceImpl implements Function1 {

    public PaymentPlanStatusParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePaymentPlanStatusData", "parsePaymentPlanStatusData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String json = (String) p0;
        try {
            // Any exception from building the object or from parsing becomes the generic
            // unavailable error, never a partial Success.
            return new AppData.Success<>(PaymentPlanEnrollment.parse(new JsonObject(json)));
        } catch (Exception e) {
            return ErrorMapper.fromException(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
