/*
 * Turns an owner-account reply into a Result holding a VerifiedAccountList, as a function object
 * that ResponseParser uses for two request tags. No Status field is checked, so any body that
 * parses counts as a success. Any exception becomes the generic service error.
 */
package zalmeren;

import org.json.JSONObject;

import common.Strings;

import app.account.model.VerifiedAccountList;
import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OwnerAccountParser  extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object response) {
        return this.is((String) response);
    }

    public OwnerAccountParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseNiSourceOwnerAccountData", "parseNiSourceOwnerAccountData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }


    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");

        Object result = null;

        try {
            VerifiedAccountList model = VerifiedAccountList.CREATOR.fromJsonObject(new JSONObject(apiResponse));
            result = new Result.Success(model);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return (Result) result;
    }
}
