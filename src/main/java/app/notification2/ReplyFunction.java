/*
 * Interprets the reply to a posted message for the POST_MESSAGE_REPLY tag. The function object is
 * bound to a NotificationResponseParser receiver, which invoke checks before reading the JSON. The
 * text of the resulting Success or Error is the server's Message field.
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

public final class ReplyFunction extends FunctionReferenceImpl implements Function1 {
    public ReplyFunction(Object obj) {
        super(1, obj, NotificationResponseParser.class, "parseReplyData", "parseReplyData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // requireNonNull runs before the try, so a null receiver throws out of invoke instead of
        // being turned into an error Result.
        NotificationResponseParser notificationResponseParser = (NotificationResponseParser) this.receiver;
        Objects.requireNonNull(notificationResponseParser);
        try {
            // Status 1 yields Success with the Message text, or "" when it is absent; any other
            // Status yields Error with that Message. Unparseable input becomes the generic error.
            JSONObject jsonObject = new JSONObject(response);
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) != 1) {
                return new Result.Error(jsonObject.optString("Message", ""), "");
            }
            return new Result.Success(jsonObject.optString("Message", ""));
        } catch (Exception exc) {
            return Strings.errorResult(exc, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
