/*
 * Reads the Table1 array of a saved-template response into a list of Choice values. Each choice
 * carries a collection value as its label and a collection id as its index. A missing Table1 gives
 * an empty list, and a body that is not a JSON object gives the generic error.
 */
package app.garvavio.api;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ErrorResults;

import java.util.ArrayList;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import ui2.Choice;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSavedTemplateResponse].
 */
public final class SavedTemplateParser extends FunctionReferenceImpl implements Function1 {

    public SavedTemplateParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSavedTemplateResponse",
                "parseSavedTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            JSONArray jsonArray = new JSONObject(jsonString).optJSONArray("Table1");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            // The list is sized to the array length, which is the most choices it can hold,
            // reached when every entry is an object.
            ArrayList choices = new ArrayList<>(jsonArray.length());
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // Non-object entries are skipped, so the choice at list position i need not come
                // from array position i.
                if (jsonArray.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    Choice choice = new Choice();
                    // Only the collection value and id are kept on the choice
                    jsonObject.optString("ResponseGuId", "");
                    jsonObject.optString("FieldLabel", "");
                    // For a row {"TCollectionValue":"Gas","TCollectionID":7}, the choice gets
                    // label Gas and index 7. Absent fields give an empty label or 0.
                    choice.label = jsonObject.optString("TCollectionValue", "");
                    jsonObject.optInt("TemplateTypeId", 0);
                    choice.index = jsonObject.optInt("TCollectionID", 0);
                    jsonObject.optInt("IsParent", 0);
                    choices.add(choice);
                }
            }
            result = new Result.Success<>(choices);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
