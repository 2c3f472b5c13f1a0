/*
 * Parcelable notification settings for one account: quiet hours, owner fields, and a list of
 * categories that each hold their contact-method preferences. parseSettings builds all of these
 * from the server's settings object, hands quiet hours to QuietHours, and keeps the source JSON.
 * writeToParcel sends only that JSON, and createFromParcel runs parseSettings on it again, so a
 * parcel round trip rebuilds every parsed field. The parser does not set title, summary, isSynced
 * or updatedAt.
 */
package app.notifications.model;

import android.os.Parcel;

import app.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationPreferences implements android.os.Parcelable {

    public String title = "";
    public String summary = "";
    public String timestamp = "";
    public boolean isQuietHours;
    public boolean isSynced;
    public long updatedAt = -1;
    public QuietHours quietHours;

    public ArrayList<AccountNotificationType> categories = new ArrayList<>(0);
    public JSONObject json;
    /**
     * Who the settings belong to and who changed them last, sent back when they are saved.
     */
    public long userId;
    public String utilityAccountNumber = "";
    public boolean isAgent;
    public String updatedBy = "";

    public NotificationPreferences() {
        super();
    }

    public static final class NotificationPreferencesCreator implements android.os.Parcelable.Creator {

        /**
         * Missing keys fall back to "", false or 0, and each key must match the server's spelling
         * exactly, including case.
         */
        public final NotificationPreferences parseSettings(JSONObject settingJSONObj) {
            NotificationPreferences notificationPreference = new NotificationPreferences();
            String timestamp = settingJSONObj.optString("timestamp", "");
            notificationPreference.timestamp = timestamp;
            notificationPreference.isQuietHours = settingJSONObj.optBoolean("IsQuietHours", false);
            notificationPreference.userId = settingJSONObj.optLong("userid", 0L);
            notificationPreference.utilityAccountNumber = settingJSONObj.optString("UtilityAccountNumber", "");
            notificationPreference.isAgent = settingJSONObj.optBoolean("isAgent", false);
            notificationPreference.updatedBy = settingJSONObj.optString("updatedby", "");
            // Quiet hours are read from this same top-level object, not from a nested one.
            notificationPreference.quietHours =
                    QuietHours.CREATOR.parseQuietHours(settingJSONObj);

            // A missing or non-array entity list counts as empty and yields no categories.
            JSONArray entities = settingJSONObj.optJSONArray("GetAccountNotificationPrefrencesEntity");
            if (entities == null) {
                entities = new JSONArray();
            }
            ArrayList<AccountNotificationType> categories = new ArrayList<>(0);
            int entityCount = entities.length();
            for (int i = 0; i < entityCount; i++) {
                // The entity list is a list of groups: only elements that are arrays are read, and
                // any other element is skipped.
                if (entities.opt(i) instanceof JSONArray) {
                    Object element = entities.opt(i);
                    JSONArray group;
                    if (element instanceof JSONArray) {
                        group = (JSONArray) element;
                    } else {
                        group = null;
                    }
                    if (group == null) {
                        group = new JSONArray();
                    }
                    // An empty group adds no category.
                    if (group.length() > 0) {
                        AccountNotificationType notificationType = new AccountNotificationType();
                        int groupSize = group.length();
                        // Each object entry in a group becomes its own ContactMethodPreference
                        // with only one channel filled, so a group with an Email row and a Text
                        // row yields two preferences, not one combined preference.
                        for (int j = 0; j < groupSize; j++) {
                            if (group.opt(j) instanceof JSONObject) {
                                ContactMethodPreference preference = new ContactMethodPreference();
                                JSONObject entry = group.optJSONObject(j);
                                if (entry == null) {
                                    entry = new JSONObject();
                                }
                                String category = entry.optString("NotificationCategory", "");
                                // Each entry overwrites the category name, so the last entry's
                                // NotificationCategory names the group.
                                notificationType.notificationType = category;
                                String prefType = entry.optString("AccountNotificationType1", "");
                                int status = entry.optInt("NotifyStatus", 0);
                                String contact = entry.optString("EmailORPhone", "");
                                if (contact == null) {
                                    contact = "";
                                }
                                // The type is matched by prefix, trying Email, Text, IVR and then
                                // Whatsapp; for example, "TextMessage" fills smsContact and
                                // smsStatus. A type that matches none still adds a preference with
                                // no channel set.
                                if (StringUtils.startsWith(prefType, "Email", false, 2)) {
                                    preference.emailContact = contact;
                                    preference.emailStatus = status;
                                } else if (StringUtils.startsWith(prefType, "Text", false, 2)) {
                                    preference.smsContact = contact;
                                    preference.smsStatus = status;
                                } else if (StringUtils.startsWith(prefType, "IVR", false, 2)) {
                                    preference.ivrContact = contact;
                                    preference.ivrStatus = status;
                                } else if (StringUtils.startsWith(prefType, "Whatsapp", false, 2)) {
                                    preference.whatsAppContact = contact;
                                    preference.whatsAppStatus = status;
                                }
                                // These preferences keep json null, so after a parcel they can be
                                // rebuilt only by running this parser again on the stored
                                // settings.
                                notificationType.contactMethods.add(preference);
                            }
                        }
                        categories.add(notificationType);
                    }
                }
            }
            notificationPreference.categories = categories;

            // Keeping the source object lets writeToParcel and createFromParcel rebuild the whole
            // instance.
            notificationPreference.json = settingJSONObj;
            return notificationPreference;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            String serializedJson = source.readString();
            // A missing string is parsed as "{}", which yields defaults and no categories.
            if (serializedJson == null) {
                serializedJson = "{}";
            }
            return parseSettings(new JSONObject(serializedJson));
        }

        @Override
        public Object[] newArray(int size) {
            return new NotificationPreferences[size];
        }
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
            serializedJson = "{}";
        }
        dest.writeString(serializedJson);
    }

    public static final NotificationPreferencesCreator CREATOR = new NotificationPreferencesCreator();
}
