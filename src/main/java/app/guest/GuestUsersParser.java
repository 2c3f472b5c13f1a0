/*
 * Extracts the Data array from a JSON object response and builds a guest user from each entry,
 * returning the list as a success. A response without a Data array yields an empty list rather
 * than an error. Malformed JSON, or an entry that is not an object, turns into an error result
 * with the fixed apology message.
 */
package app.guest;

import org.json.JSONArray;
import org.json.JSONObject;
import common.Strings;
import app.guestuser.GuestUser;
import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.ArrayList;
import java.util.Objects;

public final class GuestUsersParser extends FunctionReferenceImpl implements Function1 {
    public GuestUsersParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseGuestUsersData", "parseGuestUsersData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/Result;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((GuestResponseParser) receiver);
        try {
            // optJSONArray gives null when Data is missing or is not an array, which selects the
            // empty-list branch.
            Object data = new JSONObject(response).optJSONArray("Data");
            if (data != null) {
                // The array is serialized and then parsed again into a new array that holds the
                // same entries.
                String data2 = data.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data2, "usersJSON.toString()");
                ArrayList<GuestUser> usersListModel = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(data2);
                int index = 0;
                int count = jsonArray.length();
                while (index < count) {
                    int nextIndex = index + 1;
                    // getJSONObject throws on a non-object entry, so one such entry fails the
                    // whole response instead of being skipped.
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    usersListModel.add(new GuestUser(jsonObject));
                    index = nextIndex;
                }
                return new Result.Success<>(usersListModel);
            } else {
                return new Result.Success<>(new ArrayList<GuestUser>());
            }
        } catch (Exception e2) {
            return Strings.toErrorData(e2, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
