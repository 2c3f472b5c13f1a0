/*
 * Exposes BillingResponseParser.parsePaymentResult as a one-argument function bound to a
 * BillingResponseParser receiver.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MakePaymentResponseParser extends FunctionReferenceImpl implements Function1 {
    public MakePaymentResponseParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        // There is no try here, so any exception from parsePaymentResult propagates to the caller.
        // The receiver is passed on without a null check.
        return BillingResponseParser.parsePaymentResult((BillingResponseParser) this.receiver, json);
    }
}
