package app.billing3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Binds the receiver to its success-or-failed flag parser.
 */
public final class SuccessFlagParser extends FunctionReferenceImpl implements Function1 {

    public SuccessFlagParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object response) {
        // The parser's method is called with no arguments, so the response is not passed on.
        return ((BillingResponseParser) receiver).parseResponseWithSuccessFailedFlag();
    }
}
