/*
 * Turns the content string of an alerts response into a Result: Gson maps the JSON onto AlertsData
 * and the object is wrapped in Result.Success. Malformed JSON or any other exception becomes an
 * error Result with the generic service-unavailable message. The constructor binds the function to
 * the given parser as its receiver.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import app.result.Result;
import common.Strings;

import com.google.gson.Gson;
import com.pelnelio.scm.module.outage.model.AlertsData;

/**
 * Function for parsing outage alerts
 */
public final class ParseAlertsFunction extends FunctionReferenceImpl implements Function1 {
    public ParseAlertsFunction(Object object) {
        super(1, object, ScmResponseParser.class,
                "parseAlertsData",
                "parseAlertsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
    @Override
    public Object invoke(Object json) {
        // The cast means a non-String argument throws ClassCastException before any parsing
        // starts.
        return invoke((String) json);
    }

    public Result<? extends AlertsData> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        try {
            Gson gson = new Gson();
            AlertsData alertsData = gson.fromJson(json, AlertsData.class);
            return new Result.Success<>(alertsData);
        } catch (Exception ex) {
            return Strings.toError(
                    ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
