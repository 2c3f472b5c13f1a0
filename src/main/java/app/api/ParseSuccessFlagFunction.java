package app.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.result.Result;

/**
 * Function for parsing response that only has a success_failed flag
 */
public final class ParseSuccessFlagFunction extends FunctionReferenceImpl implements Function1 {
    public ParseSuccessFlagFunction(Object object) {
        super(1, object, ScmResponseParser.class,
                "parseResponseWithSuccessFailedFlag",
                "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
    /**
     * json is neither checked nor read. The receiver must be a ScmResponseParser, or the cast
     * throws.
     */
    @Override
    public Object invoke(Object json) {
        return invoke((String) json);
    }

    public Result<?> invoke(String json) {
        // The response body is not used; the parser's success result is returned
        ScmResponseParser scmResponseParser = (ScmResponseParser) receiver;
        return scmResponseParser.successResult();
    }
}
