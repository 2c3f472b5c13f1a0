/*
 * Interprets the reply to a notification-detail update for the UPDATE_NOTIFICATIONS_DETAIL tag,
 * bound to a NotificationResponseParser receiver. Status 1 returns Success holding the Message
 * text, and any other Status returns Error with that Message. Malformed JSON or any other
 * exception returns the generic unavailable-service error.
 */
package app.notification2;

import common.Strings;

import account.session.StringHelpersKt;

import org.json.JSONObject;

import app.result.Result;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateNotificationFunction extends FunctionReferenceImpl implements Function1 {
    public UpdateNotificationFunction(Object obj) {
        super(1, obj, NotificationResponseParser.class, "parseUpdateNotificationDetail", "parseUpdateNotificationDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        NotificationResponseParser notificationResponseParser = (NotificationResponseParser) this.receiver;
        Objects.requireNonNull(notificationResponseParser);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing Status reaches parseIntOr as an empty string with 0 as the fallback, which
            // leads to the Error branch; a missing Message gives an empty string in either branch.
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) == 1) {
                return new Result.Success(jsonObject.optString("Message", ""));
            }
            String string = jsonObject.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(string, "jsonResponse.optString(\"Message\")");
            return new Result.Error(string, "");
        } catch (Exception exc) {
            return Strings.errorResult(exc, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
