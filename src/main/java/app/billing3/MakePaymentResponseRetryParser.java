/*
 * Binds the same parseMakePaymentResponse target as MakePaymentResponseParser. Like it, this
 * forwards the receiver and the text to BillingResponseParser.parsePaymentResult.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MakePaymentResponseRetryParser extends FunctionReferenceImpl implements Function1 {
    public MakePaymentResponseRetryParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        // The result comes straight from parsePaymentResult, and no error wrapping is added here.
        return BillingResponseParser.parsePaymentResult((BillingResponseParser) this.receiver, json);
    }
}
