/*
 * Function object that ignores the reply text and returns the receiver's successResult;
 * ResponseParser uses it for a tag whose reply only needs to signal success.
 */
package zalmeren;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SuccessFlagParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object response) {
        return this.is((String) response);
    }

    public SuccessFlagParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }


    Result is(String apiResponse) {
        // The receiver must be a ResponseParser; ResponseParser passes itself when it builds this
        // object, so the cast holds there.
        return ((ResponseParser) this.receiver).successResult();

    }
}
