package app.response;

import app.result.Result;
import functions.Function1;
import internal.FunctionReferenceImpl;

public final class SuccessFlagParserCx026 extends FunctionReferenceImpl implements Function1<String, Result<?>> {
    public SuccessFlagParserCx026(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String p0) {
        // The body is ignored and the result always comes from successResult. The receiver must be
        // an AppResponseParser, or this cast throws.
        return ((AppResponseParser) this.receiver).successResult();
    }
}
