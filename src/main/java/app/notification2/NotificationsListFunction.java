/*
 * Parses the notifications list reply for the GET_NOTIFICATIONS tag into a NotificationsData
 * holding the messages and a total count. It is bound to a NotificationResponseParser receiver and
 * applies the same Status check as the other reply functions. Status 1 builds the data, any other
 * status returns an Error with the server Message, and any exception maps to the generic
 * unavailable-service error.
 */
package app.notification2;

import common.Strings;

import account.session.StringHelpersKt;

import org.json.JSONArray;

import org.json.JSONObject;

import app.notification.NotificationMessage;

import app.notification.NotificationsData;

import app.result.Result;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NotificationsListFunction extends FunctionReferenceImpl implements Function1 {
    public NotificationsListFunction(Object obj) {
        super(1, obj, NotificationResponseParser.class, "parsNotificationsResponse", "parsNotificationsResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        NotificationResponseParser notificationResponseParser = (NotificationResponseParser) this.receiver;
        Objects.requireNonNull(notificationResponseParser);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) == 1) {
                JSONObject optJSONObject = jsonObject.optJSONObject("Data");
                int index = 0;
                if (optJSONObject == null) {
                    optJSONObject = new JSONObject();
                }
                // An absent Data object or objMessageList array yields an empty list, so the loop
                // below runs zero times.
                JSONArray optJSONArray = optJSONObject.optJSONArray("objMessageList");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                ArrayList arrayList = new ArrayList();
                int length = optJSONArray.length();
                while (index < length) {
                    // An entry that is not a JSON object comes back as null; the check then
                    // throws, and the whole reply becomes the generic error rather than that entry
                    // being skipped.
                    JSONObject jsonObject2 = optJSONArray.optJSONObject(index);
                    Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(i)");
                    arrayList.add(NotificationMessage.fromJson(jsonObject2));
                    index++;
                }
                // The total is read from totalrecords on the first element of
                // objNotificationMessageTotalCount. Without that array, element or a numeric field
                // it falls back to the list size: for example, 3 parsed messages and no count
                // array give a total of 3.
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("objNotificationMessageTotalCount");
                JSONObject optJSONObject2 = optJSONArray2 != null ? optJSONArray2.optJSONObject(0) : null;
                return new Result.Success(new NotificationsData(arrayList, optJSONObject2 != null ? optJSONObject2.optLong("totalrecords", arrayList.size()) : arrayList.size()));
            }
            String string = jsonObject.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(string, "jsonResponse.optString(\"Message\")");
            return new Result.Error(string, "");
        } catch (Exception exc) {
            return Strings.errorResult(exc, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
