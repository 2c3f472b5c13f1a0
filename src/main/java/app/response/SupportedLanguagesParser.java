/*
 * Parses the language list in "ObjGetAllLanguageList" into LanguageEntry objects and replaces the
 * contents of the shared SessionManager.listeners collection with them. The success result wraps
 * that shared collection itself, so later changes to it are visible to anyone holding the result.
 * Any exception yields the service-unavailable error.
 */
package app.response;

import account.session.SessionManager;
import app.account6.LanguageEntry;
import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SupportedLanguagesParser extends FunctionReferenceImpl implements Function1 {
    public SupportedLanguagesParser(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseSupportedLanguages", "parseSupportedLanguages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<ArrayList<LanguageEntry>> invoke(Object p0) {
        String data = (String) p0;
        Result result;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Clearing happens after the JSON parses but before entries are built, so an exception
            // in the loop leaves the shared collection empty.
            SessionManager.listeners.clear();

            JSONArray jsonArray = jsonObject.optJSONArray("ObjGetAllLanguageList");
            // A missing array counts as empty, so the collection ends up empty and the result is
            // still a success.
            if (jsonArray == null) jsonArray = new JSONArray();
            ArrayList listeners = new ArrayList(0);
            int n3 = 0;
            int n4 = jsonArray.length();
            // The do-while runs only when there is at least one element. Non-object elements are
            // skipped silently, so [{"LanguageCode":"en"}, 5] yields one entry.
            if (n3 < n4) do {
                int i2 = n3++;
                if (jsonArray.get(i2) instanceof JSONObject) {
                    JSONObject jsonobject = jsonArray.optJSONObject(i2);
                    LanguageEntry entry = new LanguageEntry();
                    // Missing code, name or description fields default to "".
                    String optString = jsonobject.optString("LanguageCode", "");
                    entry.code = optString;
                    String optString2 = jsonobject.optString("LanguageName", "");
                    entry.name = optString2;
                    String optString3 = jsonobject.optString("LanguageDescription", "");
                    entry.description = optString3;
                    listeners.add(entry);
                }
            } while (n3 < n4);

            // Entries are collected locally first and then added in one step after the whole array
            // has been read.
            SessionManager.listeners.addAll(listeners);
            result = new Result.Success(SessionManager.listeners);
        } catch (Exception e) {
            result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
