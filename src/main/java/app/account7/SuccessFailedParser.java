package app.account7;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A Kotlin function reference used for the five update and availability tags. Its invoke casts the
 * argument to String, with no null check, and forwards it to the inherited
 * parseResponseWithSuccessFailed.
 */
public final class SuccessFailedParser extends FunctionReferenceImpl implements Function1 {
    public SuccessFailedParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        return ((AccountResponseParser) this.receiver).parseResponseWithSuccessFailed((String) p0);
    }
}
