/*
 * Parcelable wrapper around one time zone JSON object. The instance has no field but json, which
 * writeToParcel sends and createFromParcel passes back through parseTimeZone.
 */
package app.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class TimeZoneInfo implements Parcelable {

    public JSONObject json;

    public TimeZoneInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject jsonObject = json;
        String serializedJson;
        if (jsonObject == null || (serializedJson = jsonObject.toString()) == null) {
            // A null json is written as "{}", so the recreated instance wraps an empty object.
            serializedJson = "{}";
        }
        dest.writeString(serializedJson);
    }

    public static final class TimeZoneInfoCreator implements android.os.Parcelable.Creator {

        public final TimeZoneInfo parseTimeZone(JSONObject jsonObject) {
            TimeZoneInfo timeZone = new TimeZoneInfo();
            String timeZoneName = jsonObject.optString("TimeZoneName", "");

            String utcOffsetMinute = jsonObject.optString("UTCOffsetMinute", "");
            int timeZoneId = jsonObject.optInt("TimeZoneId", 0);

            // Returns a new instance holding the given object as its json.
            timeZone.json = jsonObject;
            return timeZone;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // A missing string is read as "{}" before parsing.
            String serializedJson = source.readString();
            if (serializedJson == null) {
                serializedJson = "{}";
            }
            return parseTimeZone(new JSONObject(serializedJson));
        }

        @Override
        public Object[] newArray(int size) {
            return new TimeZoneInfo[size];
        }

        public TimeZoneInfoCreator() {}
    }

    public static final TimeZoneInfoCreator CREATOR = new TimeZoneInfoCreator();
}
