/*
 * Parses the thermostat-state response: invoke reads the "Table" array of a JSON object, converts
 * it with CredentialList.fromJsonArray and returns the list in Result.Success.
 */
package thermostat;

import app.account.CredentialList;

import common.Strings;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

public final class ThermostatStateParser extends FunctionReferenceImpl implements Function1 {
    public ThermostatStateParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseCheckStateResponseData", "parseCheckStateResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when "Table" is missing or is not an array, and so does a body
            // that is not a JSON object; both cases end in the error result below.
            result = new Result.Success<>(CredentialList.fromJsonArray(jsonObject.getJSONArray("Table")));
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
