package app.garvavio.api;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ErrorResults;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import ui2.GarvaVioField;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseGarvaVioTemplate].
 */
public final class GarvaVioTemplateParser extends FunctionReferenceImpl implements Function1 {

    public GarvaVioTemplateParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseGarvaVioTemplate",
                "parseGarvaVioTemplate(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Reads Table1 into GarvaVioField values. When Table1 yields null, an empty array is parsed
     * instead, so that case is not treated as an error. Any exception becomes the generic error.
     */
    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            JSONArray jsonArray = new JSONObject(jsonString).optJSONArray("Table1");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            result = new Result.Success<>(GarvaVioField.fromJsonArray(jsonArray));
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
