/*
 * Parcelable quiet-hours window holding start, end and time zone text. parseQuietHours fills it
 * from a settings object's HoursFrom, HoursTo and TimeZone keys and keeps that object as json.
 * writeToParcel sends only that json, and createFromParcel parses it again.
 */
package app.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import account.session.StringHelpersKt;

import org.json.JSONObject;

public final class QuietHours implements Parcelable {

    /**
     * The 8:00 PM and 6:00 AM defaults apply only to instances built directly; parseQuietHours
     * replaces them, using "" when a key is missing.
     */
    public String startTime = "8:00 PM";
    public String endTime = "6:00 AM";
    public String timeZone = "";
    public JSONObject json;

    public QuietHours() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject jsonObject = json;
        String serializedJson;
        // A null json is written as "{}", so the recreated instance has an empty start, end and
        // time zone.
        if (jsonObject == null || (serializedJson = jsonObject.toString()) == null) {
            serializedJson = "{}";
        }
        dest.writeString(serializedJson);
    }

    public static final class QuietHoursCreator implements Parcelable.Creator {

        public final QuietHours parseQuietHours(JSONObject jsonObject) {
            QuietHours quietHours = new QuietHours();

            String startHours = jsonObject.optString("HoursFrom", "");
            quietHours.startTime = startHours;

            String endHours = jsonObject.optString("HoursTo", "");
            quietHours.endTime = endHours;

            // Only the time zone is trimmed; the hour strings are kept as received.
            quietHours.timeZone = StringHelpersKt.trimmedOrEmpty(
                    jsonObject.optString("TimeZone", "")
            );
            jsonObject.optBoolean("IsQuietHours", false);

            quietHours.json = jsonObject;
            return quietHours;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            String serializedJson = source.readString();
            if (serializedJson == null) {
                serializedJson = "{}";
            }
            return parseQuietHours(
                    new JSONObject(serializedJson)
            );
        }

        @Override
        public Object[] newArray(int size) {
            return new QuietHours[size];
        }

        public QuietHoursCreator() {
            super();
        }
    }

    public static final QuietHoursCreator CREATOR = new QuietHoursCreator();
}
