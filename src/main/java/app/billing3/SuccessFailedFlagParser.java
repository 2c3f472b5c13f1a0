/*
 * Ignores the response text entirely and returns whatever successResult() gives on the bound
 * BillingResponseParser.
 */
package app.billing3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFailedFlagParser extends FunctionReferenceImpl implements Function1 {
    public SuccessFailedFlagParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        // The argument is neither cast nor null-checked, so even null input reaches successResult.
        return ((BillingResponseParser) this.receiver).successResult();
    }
}
