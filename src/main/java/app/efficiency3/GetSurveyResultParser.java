/*
 * Turns a GET_SAVED_SURVEY reply into a TextItemList, one TextItem per row of the Table array,
 * kept in row order. Each item takes QuestionID as id, OptionID as title and IsSelected as
 * description. Any exception gives the generic service-unavailable error.
 */
package app.efficiency3;

import org.json.JSONArray;

import org.json.JSONObject;

import app.energy.data.TextItem;

import app.energy.data.TextItemList;

import app.result.Result;

import common.Strings;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class GetSurveyResultParser extends AdaptedFunctionReference implements Function1 {
    public GetSurveyResultParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseGetSurveyResult", "parseGetSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            // optJSONArray returns null when Table is missing or not an array. The length() call
            // below then throws, and the catch turns that into the generic error.
            JSONArray table = new JSONObject(response).optJSONArray("Table");
            TextItemList itemList = new TextItemList();
            int length = table.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for an element that is not an object, and the null
                // check on the next lines then throws. So a single bad row fails the whole reply
                // instead of being skipped.
                JSONObject row = table.optJSONObject(i);
                List<TextItem> items = itemList.items;
                Intrinsics.checkNotNullExpressionValue(row, "obj");
                TextItem textItem = new TextItem();
                // Missing keys read as empty strings. For example, a row with only QuestionID "7"
                // gives an item with id "7" and an empty title and description.
                textItem.id = row.optString("QuestionID", "");
                row.optString("QuestionImg", "");
                row.optString("Question", "");
                textItem.title = row.optString("OptionID", "");
                row.optString("OptionImg", "");
                row.optString("OptionName", "");
                textItem.description = row.optString("IsSelected", "");
                row.optString("EfficiencyScore", "");
                items.add(textItem);
            }
            // For example, a Table of two rows yields a list of two items; an empty Table yields
            // an empty list, which still counts as success.
            result = new Result.Success<>(itemList);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
