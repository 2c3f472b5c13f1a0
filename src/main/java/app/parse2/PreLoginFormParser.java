/*
 * Reads the first object of the Table1 array in a JSON response into a SavedItem holding its save
 * id and template type, wrapped in a success Result; any failure along the way becomes the generic
 * unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.messagecenter.SavedItem;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses related to prelogin form data, converting JSON response into a SavedItem object.
 *
 *
 */
public final class PreLoginFormParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<SavedItem> result;
        try {
            // A missing or empty Table1 array leaves a null in this chain, and the exception that
            // follows is caught below.
            JSONObject optJSONObject = new JSONObject(response).optJSONArray("Table1").optJSONObject(0);
            SavedItem savedItem = new SavedItem();
            String optString = optJSONObject.optString("SaveID", "");
            // SaveID must be an integer string such as "42"; a missing or non-numeric value makes
            // parseInt throw, which yields the error Result.
            savedItem.setSavedId(optString != null ? Integer.parseInt(optString) : 0);
            String optString2 = optJSONObject.optString("TemplateTypeId", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "savedObj.optString(\"TemplateTypeId\")");
            savedItem.setTemplateTypeId(optString2);
            result = new Result.Success<SavedItem>(savedItem);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }

        return result;
    }

    public PreLoginFormParser(Object obj) {
        super(1, obj, ResponseParser.class, "parsePreLoginForm", "parsePreLoginForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
