/*
 * Turns a JSON array of saved-form records into a SavedItemList, copying eight fields of each
 * record into a new SavedItem in response order, and wraps the list in a success Result. Every
 * field read here is required, so one incomplete record fails the whole response with the generic
 * unavailable error Result.
 */
package app.parse2;

import java.util.List;
import java.util.Objects;

import app.messagecenter.SavedItemList;
import app.messagecenter.SavedItem;

import app.result.Result;

import common.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for saved form data, converting JSON response into a SavedItemList.
 *
 *
 */
public final class SavedFormDataParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<SavedItemList> result;
        try {
            JSONArray jSONArray = new JSONArray(response);
            SavedItemList savedItemList = new SavedItemList();
            // Clearing first leaves only this response's records in the list.
            savedItemList.items.clear();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                List<SavedItem> items = savedItemList.items;
                // getJSONObject, getInt and getString throw for a missing key or wrong type, e.g.
                // a record without SavedID or with SavedID "abc", and the catch turns that into
                // the error Result.
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                SavedItem savedItem = new SavedItem();
                savedItem.setSavedId(jSONObject.getInt("SavedID"));
                savedItem.setType(jSONObject.getString("Type"));
                savedItem.setRequestTypeId(jSONObject.getInt("RequestTypeId"));
                savedItem.setTemplateTypeId(jSONObject.getString("TemplateTypeID"));
                savedItem.setSavedDate(jSONObject.getString("SavedDate"));
                savedItem.setTransactionId(jSONObject.getString("TrasactionID"));
                savedItem.setEncSavedId(jSONObject.getString("EncSavedID"));
                savedItem.setReasonName(jSONObject.getString("ReasonName"));
                items.add(savedItem);
            }
            // An empty array yields an empty list, still a success.
            result = new Result.Success<SavedItemList>(savedItemList);
        } catch (Exception e) {
            result = Strings.errorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    ""
            );
        }

        return result;
    }


    public SavedFormDataParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseSavedFormData", "parseSavedFormData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
