package app.response;

import app.account2.CalendarEvent;
import app.result.Result;
import functions.Function1;
import internal.FunctionReferenceImpl;
import json.JSONObject;

/**
 * The body must be one JSON object. Any failure gives the fixed Error message, and the exception
 * itself is discarded.
 */
public final class MaintainanceParser extends FunctionReferenceImpl implements Function1<String, Result<CalendarEvent>> {
    public MaintainanceParser(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseMaintainanceData", "parseMaintainanceData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<CalendarEvent> invoke(String p0) {
        String data = p0;
        Result result;
        try {
            CalendarEvent model = CalendarEvent.fromJson(new JSONObject(data));
            result = new Result.Success(model);
        } catch (Exception ex) {
            result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
