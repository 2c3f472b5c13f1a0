/*
 * Parcelable set of per-channel contacts and statuses for one notification category. Only json
 * travels through a parcel. The creator refills the email, sms and ivr contacts and statuses from
 * it but does not read the WhatsApp pair, so that pair comes back null and 0.
 */
package app.notifications.model;

import android.os.Parcel;

import org.json.JSONObject;

public final class ContactMethodPreference implements android.os.Parcelable {
    public String emailContact;
    public String smsContact;
    public String whatsAppContact;
    public String ivrContact;
    /**
     * Statuses default to 0, which optInt also returns for a missing key.
     */
    public int emailStatus;
    public int smsStatus;
    public int ivrStatus;
    public int whatsAppStatus;
    public JSONObject json;

    public ContactMethodPreference() {
        super();
    }

    public static final class ContactMethodPreferenceCreator implements android.os.Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel source) {
            String serializedJson = source.readString();
            if (serializedJson == null) {
                serializedJson = "{}";
            }
            JSONObject jsonObject = new JSONObject(serializedJson);
            ContactMethodPreference preference = new ContactMethodPreference();
            // The keys read here are lower case, such as "email" and "emailstatus", and differ
            // from the keys parseSettings reads.
            preference.emailContact = jsonObject.optString("email", "");
            preference.smsContact = jsonObject.optString("sms", "");
            preference.ivrContact = jsonObject.optString("ivr", "");
            preference.emailStatus = jsonObject.optInt("emailstatus", 0);
            preference.smsStatus = jsonObject.optInt("smsstatus", 0);
            preference.ivrStatus = jsonObject.optInt("ivrstatus", 0);

            preference.json = jsonObject;
            return preference;
        }

        @Override
        public Object[] newArray(int size) {
            return new ContactMethodPreference[size];
        }

        public ContactMethodPreferenceCreator() {
            super();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An instance whose json was never set, such as one built by
        // NotificationPreferences.parseSettings, is written as "{}" and comes back with empty
        // contacts and 0 statuses.
        JSONObject jsonObject = json;
        String serializedJson;
        if (jsonObject == null || (serializedJson = jsonObject.toString()) == null) {
            serializedJson = "{}";
        }
        dest.writeString(serializedJson);
    }

    public static final ContactMethodPreferenceCreator CREATOR = new ContactMethodPreferenceCreator();
}
