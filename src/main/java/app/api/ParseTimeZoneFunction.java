/*
 * Builds a list of TimeZoneInfo from the "objTimeZoneData" array in the content JSON, passing each
 * object element to TimeZoneInfo.CREATOR.parseTimeZone. A missing field yields a successful empty
 * list rather than an error. Any exception from the JSON parse or from parseTimeZone becomes an
 * error Result with the generic unavailable message.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import app.notifications.model.TimeZoneInfo;
import app.result.Result;
import common.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Function for parsing time zone API response.
 */
public final class ParseTimeZoneFunction extends FunctionReferenceImpl implements Function1 {
    public ParseTimeZoneFunction(Object object) {
        super(1, object,
                ScmResponseParser.class,
                "parseTimeZoneResponse",
                "parseTimeZoneResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
    @Override
    public Object invoke(Object json) {
        return invoke((String) json);
    }

    public Result<? extends List<? extends TimeZoneInfo>> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
    try {
        JSONObject resultJSON = new JSONObject(json);
        TimeZoneInfo.TimeZoneInfoCreator creator = TimeZoneInfo.CREATOR;
        JSONArray jsonArray = resultJSON.optJSONArray("objTimeZoneData");
        if (jsonArray == null) {
            // An absent key, or one whose value is not an array, is treated as zero entries, so
            // the result is Result.Success with an empty list.
            jsonArray = new JSONArray();
        }
        ArrayList<TimeZoneInfo> timeZoneInfoList = new ArrayList<>(0);
        int length = jsonArray.length();
        // The list can be shorter than length: for [{...}, "text", 5] only index 0 holds an
        // object, so one entry is added.
        for (int index = 0; index < length; index++) {
            // only object entries are parsed, others are skipped
            if (jsonArray.opt(index) instanceof JSONObject) {
                timeZoneInfoList.add(creator.parseTimeZone(jsonArray.optJSONObject(index)));
            }
        }
        return new Result.Success<>(timeZoneInfoList);
    } catch (Exception ex) {
        return Strings.toError(ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
}
}
