/*
 * Parses a notification thread reply into a Result when NotificationResponseParser sees the
 * GET_NOTIFICATIONS_DETAIL tag. The function object is bound to a parser as its receiver. invoke
 * checks that receiver, reads the JSON and, on Status 1, builds the message list together with its
 * attachments. Any other status becomes an Error carrying the server's Message, and any exception
 * during parsing becomes the generic unavailable-service error.
 */
package app.notification2;

import common.Strings;

import account.session.StringHelpersKt;

import org.json.JSONArray;

import org.json.JSONObject;

import app.notification.MessageAttachment;

import app.notification.NotificationMessage;

import app.result.Result;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NotificationDetailFunction extends FunctionReferenceImpl implements Function1 {
    public NotificationDetailFunction(Object obj) {
        super(1, obj, NotificationResponseParser.class, "parsNotificationThreadResponse", "parsNotificationThreadResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        NotificationResponseParser notificationResponseParser = (NotificationResponseParser) this.receiver;
        Objects.requireNonNull(notificationResponseParser);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Status comes through parseIntOr with 0 as its fallback, so a missing or non-numeric
            // Status takes the Error path below.
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) == 1) {
                JSONObject optJSONObject = jsonObject.optJSONObject("Data");
                // Missing Data, GetMessageDetail or GetMessageAttachmentDetail fall back to empty
                // containers, so a Status 1 reply without them still returns Success.
                if (optJSONObject == null) {
                    optJSONObject = new JSONObject();
                }
                JSONArray optJSONArray = optJSONObject.optJSONArray("GetMessageDetail");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("GetMessageAttachmentDetail");
                if (optJSONArray2 == null) {
                    optJSONArray2 = new JSONArray();
                }
                // The attachments are decoded in full first and handed to parseList together with
                // the message array; Success wraps whatever parseList returns.
                return new Result.Success(NotificationMessage.parseList(optJSONArray, MessageAttachment.CREATOR.fromJsonArray(optJSONArray2)));
            }
            String string = jsonObject.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(string, "jsonResponse.optString(\"Message\")");
            return new Result.Error(string, "");
        } catch (Exception exc) {
            return Strings.errorResult(exc, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
