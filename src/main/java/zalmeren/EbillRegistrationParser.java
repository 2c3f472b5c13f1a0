package zalmeren;

import json.JsonObject;

import helpers.Strings;

import app.account.model.EbillSettings;
import app.result.Result;

import checks.Intrinsics;

import functions.Function1;

import lambdas.FunctionReferenceBase;

public final class EbillRegistrationParser extends FunctionReferenceBase implements Function1 {
    @Override
    public Object invoke(Object obj) {
        return this.is((String) obj);
    }

    public EbillRegistrationParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseNiSourceEbillRegistrationData", "parseNiSourceEbillRegistrationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");

        Object result = null;

        try {
            var hashMap = EbillSettings.CREATOR.fromJson(new JsonObject(apiResponse));

            result = new Result.Success(hashMap);

        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return (Result) result;
    }
}
