/*
 * Ignores the response body and returns whatever successResult gives on its AppResponseParser
 * receiver. AppResponseParser uses it for the IL-CX_024 tag, so any parsable outcome for that tag
 * is just the shared success value.
 */
package app.response;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFlagParserCx024 extends FunctionReferenceImpl implements Function1 {
    public SuccessFlagParserCx024(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(Object p0) {
        // The cast needs the receiver to be an AppResponseParser, which holds because
        // AppResponseParser passes itself when it builds this object.
        return ((AppResponseParser) this.receiver).successResult();
    }
}
