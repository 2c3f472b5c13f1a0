/*
 * Builds a calendar event from the whole JSON body of the maintenance request and returns it as a
 * success. Any exception, including malformed JSON, yields an error with the fixed
 * service-unavailable message. Unlike the profile parsers, it builds the error directly rather
 * than through Strings.toError, so the exception itself is not given to the error.
 */
package app.response;

import app.account2.CalendarEvent;
import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONObject;

public final class MaintainanceParser extends FunctionReferenceImpl implements Function1 {
    public MaintainanceParser(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseMaintainanceData", "parseMaintainanceData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<CalendarEvent> invoke(Object p0) {
        String data = (String) p0;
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
