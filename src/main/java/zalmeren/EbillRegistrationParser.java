/*
 * Turns the raw reply string of the e-bill registration request into a Result, as a function
 * object that ResponseParser hands to parseResponse. The whole body is read as EbillSettings
 * through its CREATOR, with no Status check. Any exception becomes the generic service-unavailable
 * error from errorResult.
 */
package zalmeren;

import org.json.JSONObject;

import common.Strings;

import app.account.model.EbillSettings;
import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EbillRegistrationParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object response) {
        // The argument must be a String; any other type fails this cast before parsing starts.
        return this.is((String) response);
    }

    public EbillRegistrationParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseNiSourceEbillRegistrationData", "parseNiSourceEbillRegistrationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");

        Object result = null;

        try {
            var hashMap = EbillSettings.CREATOR.fromJsonObject(new JSONObject(apiResponse));

            result = new Result.Success(hashMap);

        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return (Result) result;
    }
}
