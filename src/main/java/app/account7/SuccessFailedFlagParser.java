/*
 * A one-argument Kotlin function reference that parseResponse builds for the IL-CX_033 tag. Its
 * invoke ignores the argument entirely and returns the receiving parser's inherited
 * successResult().
 */
package app.account7;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFailedFlagParser extends FunctionReferenceImpl implements Function1 {
    public SuccessFailedFlagParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        return ((AccountResponseParser) this.receiver).successResult();
    }
}
