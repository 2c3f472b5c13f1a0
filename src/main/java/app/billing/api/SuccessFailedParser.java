/*
 * Forwards the response body to parseResponseWithSuccessFailed on the receiver, which must be a
 * PaymentResponseParser or the cast throws ClassCastException.
 */
package app.billing.api;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFailedParser extends FunctionReferenceImpl implements Function1 {
    public SuccessFailedParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        // receiver is the object given to the constructor and kept by the function-reference base
        // class.
        return ((PaymentResponseParser) receiver).parseResponseWithSuccessFailed(response);
    }
}
