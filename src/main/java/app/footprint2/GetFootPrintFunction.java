/*
 * Function object that parses a footprint response for FootprintResponseParser. It reads location
 * types from the top-level Table array and locations from Table1, and wraps both lists in a
 * SearchResults inside Result.Success. A missing array counts as empty, so a response with neither
 * yields two empty lists. Any exception, such as malformed JSON, becomes the error result from
 * Strings.errorResult.
 */
package app.footprint2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.location.LocationSnippet;
import app.location.ParcelItem;
import app.location.SearchResults;
import app.result.Result;
import common.Strings;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class GetFootPrintFunction extends FunctionReferenceImpl implements Function1 {
    public GetFootPrintFunction(Object obj) {
        // Arity 1 with the parser as receiver; the name and signature describe the parser method
        // this object stands for.
        super(1, obj, FootprintResponseParser.class, "parseFootPrint", "parseFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver must be the FootprintResponseParser passed to the constructor; it is only
        // null-checked here.
        FootprintResponseParser footprintResponseParser = (FootprintResponseParser) this.receiver;
        Objects.requireNonNull(footprintResponseParser);
        SearchResults searchResults = new SearchResults();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray optJSONArray = jsonObject.optJSONArray("Table");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                ParcelItem.ParcelItemCreator parcelItemCreator = ParcelItem.CREATOR;
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // optJSONObject returns null for an element that is not an object, and this check
                // then throws, so the catch turns the whole parse into an error.
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "footPrintLocationTypeJsonArray.optJSONObject(i)");
                Objects.requireNonNull(parcelItemCreator);
                ParcelItem parcelItem = new ParcelItem();
                // Missing keys fall back to defaults: {"LocationTypeId":3,"Locationtype":"X"}
                // gives code 3 and text "X", while an empty object gives 0 and "".
                parcelItem.code = optJSONObject.optInt("LocationTypeId", 0);
                String optString = optJSONObject.optString("Locationtype", "");
                Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Locationtype\")");
                parcelItem.text = optString;
                arrayList.add(parcelItem);
            }
            JSONArray optJSONArray2 = jsonObject.optJSONArray("Table1");
            if (optJSONArray2 == null) {
                optJSONArray2 = new JSONArray();
            }
            ArrayList arrayList2 = new ArrayList(optJSONArray2.length());
            int length2 = optJSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                LocationSnippet.LocationSnippetCreator locationSnippetCreator = LocationSnippet.CREATOR;
                JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i2);
                Intrinsics.checkNotNullExpressionValue(optJSONObject2, "footPrintLocationJsonArray.optJSONObject(i)");
                // Each Table1 entry is converted by LocationSnippet's creator, and the list keeps
                // the array's order.
                arrayList2.add(locationSnippetCreator.fromJson(optJSONObject2));
            }
            searchResults.items = arrayList;
            searchResults.locations = arrayList2;
            return new Result.Success(searchResults);
        } catch (Exception e) {
            // Any exception from parsing or conversion lands here, and neither list is returned.
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
