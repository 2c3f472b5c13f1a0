package app.billing.api;

import functions.UnaryFunction;

import references.BoundMethodReference;

/**
 * Forwards to parseResponseWithSuccessFailed on the receiver. The receiver must be a
 * PaymentResponseParser, or the cast in invoke fails.
 */
public final class SuccessFailedParser extends BoundMethodReference implements UnaryFunction {
    public SuccessFailedParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        return ((PaymentResponseParser) receiver).parseResponseWithSuccessFailed(response);
    }
}
