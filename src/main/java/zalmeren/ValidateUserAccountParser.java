package zalmeren;

import json.JsonObject;

import helpers.Strings;

import account.session.StringHelpersKt;

import app.account.model.CustomerInfoFields;
import app.result.Result;

import checks.Intrinsics;

import functions.Function1;

import lambdas.FunctionReferenceBase;

public final class ValidateUserAccountParser extends FunctionReferenceBase implements Function1 {
    @Override
    public Object invoke(Object obj) {
        return this.is((String) obj);
    }

    public ValidateUserAccountParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseValidateUserAccount", "parseValidateUserAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        Object result = null;

        CustomerInfoFields hashMap = null;

        try {
            JsonObject mainResponse = new JsonObject(apiResponse);
            int statusA = StringHelpersKt.parseIntOr(mainResponse.optString("Status", ""), 0);

            if (statusA == 1) {
                JsonObject object = mainResponse.optJSONObject("Data");

                hashMap = CustomerInfoFields.fromJson(object == null ? new JsonObject() : object);
                result = new Result.Success(hashMap);
            } else {
                String message = mainResponse.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new Result.Error(message, "");
            }

        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return (Result) result;
    }
}
