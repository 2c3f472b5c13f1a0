package zalmeren;

import app.result.Result;

import functions.Function1;

import lambdas.FunctionReferenceBase;

public final class SuccessFlagParser extends FunctionReferenceBase implements Function1 {
    @Override
    public Object invoke(Object obj) {
        return this.is((String) obj);
    }

    public SuccessFlagParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseResponseWithSuccessFailedFlag", "parseResponseWithSuccessFailedFlag(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }


    Result is(String apiResponse) {
        return ((ResponseParser) this.receiver).successResult();

    }
}
