/*
 * Wraps the CustomerProfile that CustomerProfile.fromJson builds from a JSON object response in a
 * success Result; ResponseParser uses it for the IL-CX_009 tag. Any exception while parsing
 * becomes the generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.account.model2.CustomerProfile;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerLookupDataParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver is the ResponseParser given to the constructor; it is checked before the
        // try, so a null receiver throws to the caller.
        ResponseParser responseParser = (ResponseParser) this.receiver;
        Objects.requireNonNull(responseParser);
        Result<CustomerProfile> result;
        try {
            // Field extraction is left entirely to fromJson.
            JSONObject jSONObject = new JSONObject(response);
            result = new Result.Success<CustomerProfile>(
                    CustomerProfile.fromJson(jSONObject)
            );
        } catch (Exception e) {
            result = Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    ""
            );
        }
        return result;
    }
    public CustomerLookupDataParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseCustomerLookupData", "parseCustomerLookupData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

}
