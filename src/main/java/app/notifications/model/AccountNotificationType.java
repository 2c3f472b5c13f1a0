/*
 * Parcelable holder for one notification category: its name, the contact-method preferences under
 * it, and the raw JSON it came from. Only json crosses the parcel; the creator rebuilds the name
 * from the "AccountNotificationType" key and leaves contactMethods empty.
 */
package app.notifications.model;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AccountNotificationType implements android.os.Parcelable {
    /**
     * The "Billing" default lasts only for instances built directly; the creator overwrites it
     * with the JSON value, or "" when the key is missing.
     */
    public String notificationType = "Billing";
    public ArrayList<ContactMethodPreference> contactMethods = new ArrayList<>(0);
    public JSONObject json;

    public AccountNotificationType() {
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
        // A null json is written as "{}", so the recreated instance gets an empty name.
        if (jsonObject == null || (serializedJson = jsonObject.toString()) == null) {
            serializedJson = "{}";
        }
        dest.writeString(serializedJson);
    }

    public static final class AccountNotificationTypeCreator implements android.os.Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel source) {
            String serializedJson = source.readString();
            if (serializedJson == null) {
                serializedJson = "{}";
            }
            JSONObject jsonObject = new JSONObject(serializedJson);
            AccountNotificationType notificationType = new AccountNotificationType();
            String type = jsonObject.optString("AccountNotificationType", "");
            notificationType.notificationType = type;
            notificationType.json = jsonObject;
            return notificationType;
        }

        @Override
        public Object[] newArray(int size) {
            return new AccountNotificationType[size];
        }

        public AccountNotificationTypeCreator() {
            super();
        }
    }

    public static final AccountNotificationTypeCreator CREATOR = new AccountNotificationTypeCreator();
}
