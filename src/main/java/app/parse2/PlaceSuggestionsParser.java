/*
 * Maps each object in a JSON array response to a TextPair of description and place_id, and returns
 * the pairs as a list in a success Result for GET_PLACE_SUGGESTIONS. Any exception, including one
 * caused by a non-object element, becomes the generic unavailable error Result.
 */
package app.parse2;

import kotlin.collections.ArraysKt;

import java.util.List;
import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.model2.TextPair;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses with place suggestions.
 *
 *
 */
public final class PlaceSuggestionsParser extends FunctionReferenceImpl implements Function1 {

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<List<TextPair>> result;
        try {
            JSONArray jSONArray = new JSONArray(response);
            // The array is sized from the response, so the list keeps the response's order and
            // length; an empty array gives an empty list.
            TextPair[] textPairArr = new TextPair[jSONArray.length()];
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element gives null, the check below throws, and the whole response
                // fails instead of skipping that entry.
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(index)");
                TextPair textPair = new TextPair();
                // Missing keys fall back to the empty default, so an element holding only a
                // description yields first set to it and second set to the default.
                String optString = optJSONObject.optString("description", "");
                Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"description\")");
                textPair.first = optString;
                String optString2 = optJSONObject.optString("place_id", "");
                Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"place_id\")");
                textPair.second = optString2;
                textPairArr[i] = textPair;
            }
            result = new Result.Success<List<TextPair>>( ArraysKt.toList(textPairArr));
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }


    public PlaceSuggestionsParser(Object obj) {
        super(1, obj, ResponseParser.class, "parsePlaceSuggestions", "parsePlaceSuggestions(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
