/*
 * Delegates a make-payment response to the static BillingResponseParser.parsePaymentResult,
 * passing the bound receiver and the JSON text.
 */
package app.billing3;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MakePaymentParser extends BoundParser implements Function1<String, Result<?>> {
    public MakePaymentParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        // There is no try block, so any exception thrown by parsePaymentResult reaches the caller
        // unchanged.
        return BillingResponseParser.parsePaymentResult((BillingResponseParser) this.receiver, json);
    }
}
