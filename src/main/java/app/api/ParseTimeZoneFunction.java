package app.api;

import functions.Function1;
import impl.FunctionReferenceImpl;
import internal.Intrinsics;
import json.JsonArray;
import json.JsonObject;
import app.notifications.model.TimeZoneInfo;
import app.result.Result;
import strings.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Function for parsing time zone API response.
 */
public final class ParseTimeZoneFunction extends FunctionReferenceImpl implements Function1<String, Result<? extends List<? extends TimeZoneInfo>>> {
    public ParseTimeZoneFunction(Object object) {
        super(1, object,
                ScmResponseParser.class,
                "parseTimeZoneResponse",
                "parseTimeZoneResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
    @Override
    public Result<? extends List<? extends TimeZoneInfo>> invoke(String p1) {
        Intrinsics.checkNotNullParameter(p1, "p0");
    try {
        JsonObject resultJSON = new JsonObject(p1);
        TimeZoneInfo.TimeZoneInfoCreator creator = TimeZoneInfo.CREATOR;
        // A missing or non-array objTimeZoneData gives an empty list, not an error.
        JsonArray jsonArray = resultJSON.optJSONArray("objTimeZoneData");
        if (jsonArray == null) {
            jsonArray = new JsonArray();
        }
        // An exception while parsing any single entry fails the whole result. Valid entries are
        // not returned alone.
        ArrayList<TimeZoneInfo> timeZoneInfoList = new ArrayList<>(0);
        int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            // only object entries are parsed, others are skipped
            if (jsonArray.opt(index) instanceof JsonObject) {
                timeZoneInfoList.add(creator.parseFromJson(jsonArray.optJSONObject(index)));
            }
        }
        return new Result.Success<>(timeZoneInfoList);
    } catch (Exception ex) {
        return Strings.toError(ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
}
}
