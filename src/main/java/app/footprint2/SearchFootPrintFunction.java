/*
 * Function object that parses a footprint search response. It reads location entries from the
 * Table1 array nested under Data and returns them as a list in Result.Success. If Data or Table1
 * is missing the list is empty, and exceptions become the error result from Strings.errorResult.
 */
package app.footprint2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.location.LocationSnippet;
import app.result.Result;
import common.Strings;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFootPrintFunction extends FunctionReferenceImpl implements Function1 {
    public SearchFootPrintFunction(Object obj) {
        super(1, obj, FootprintResponseParser.class, "parseSearchFootPrint", "parseSearchFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        FootprintResponseParser footprintResponseParser = (FootprintResponseParser) this.receiver;
        Objects.requireNonNull(footprintResponseParser);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject optJSONObject = jsonObject.optJSONObject("Data");
            // Table1 is read under Data, not at the top level as in the GET parse; a missing Data
            // object yields null and then an empty array.
            JSONArray optJSONArray = optJSONObject == null ? null : optJSONObject.optJSONArray("Table1");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                LocationSnippet.LocationSnippetCreator locationSnippetCreator = LocationSnippet.CREATOR;
                // An element that is not an object gives null, the check then throws, and the
                // catch returns the error result.
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(optJSONObject2, "footPrintLocationJsonArray.optJSONObject(i)");
                arrayList.add(locationSnippetCreator.fromJson(optJSONObject2));
            }
            return new Result.Success(arrayList);
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
