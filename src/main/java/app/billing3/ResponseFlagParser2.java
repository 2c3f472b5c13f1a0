/*
 * Ignores the response text and returns whatever successResult produces on the bound
 * BillingResponseParser receiver.
 */
package app.billing3;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResponseFlagParser2 extends BoundParser implements Function1<String, Result<?>> {
    public ResponseFlagParser2(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        // The json argument is never read. A null receiver makes this call throw
        // NullPointerException, because there is no try block.
        return ((BillingResponseParser) this.receiver).successResult();
    }
}
