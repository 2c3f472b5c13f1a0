/*
 * Pulls the EncSaveID from the first row of a save connect-me response's Table array and returns
 * it through trimmedOrEmpty as a successful Result. A body that is not a JSON object becomes the
 * generic error.
 */
package app.garvavio.api;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ErrorResults;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import account.session.StringHelpersKt;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSaveConnectMeRequestResponseData].
 */
public final class SaveConnectMeParser extends FunctionReferenceImpl implements Function1 {

    public SaveConnectMeParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSaveConnectMeRequestResponseData",
                "parseSaveConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            JSONArray table = new JSONObject(jsonString).optJSONArray("Table");
            // A missing Table, or one that is not an array, is replaced by an empty array, so the
            // save still counts as a success.
            if (table == null) {
                table = new JSONArray();
            }
            // When the first entry is missing or is not an object, null is passed to
            // trimmedOrEmpty instead of a field value.
            JSONObject firstRow = table.optJSONObject(0);
            result = new Result.Success<>(
                    StringHelpersKt.trimmedOrEmpty(firstRow != null ? firstRow.optString("EncSaveID", "") : null));
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
