/*
 * Parses a profile-export JSON object into personal-detail and notification lists, then renders
 * each list as CSV text under a header row. fromJson fills the lists through the setters, trimming
 * every string, and the two CSV methods read those lists and ask each entry for its own row.
 */
package app.profile3;

import app.mediapicker.CommonHelpers;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import account.session.StringHelpersKt;

public final class ProfileExport {

    /**
     * Both lists start empty, so the CSV methods work before fromJson or a setter runs.
     */
    @SerializedName("PersonalData")
    private List<PersonalDetail> personalData = new ArrayList<PersonalDetail>();
    @SerializedName("objAccountNotificationData")
    private List<AccountNotification> accountNotifications = new ArrayList<AccountNotification>();

    /**
     * Returns the header followed by one row per notification, each ending in a newline; an empty
     * list yields the header line alone.
     */
    public final String notificationsCsv() {
        StringBuilder b = CommonHelpers.concatToBuilder("Notification Type, Email or Phone", "\n");
        Iterator<AccountNotification> iterator = accountNotifications.iterator();
        while (iterator.hasNext()) {
            b.append(iterator.next().toCsvLine()); b.append("\n");
        }
        return b.toString();
    }

    public final String personalDataCsv() {
        // The header names eleven columns in the order PersonalDetail.toCsvLine writes them;
        // Property is not among them.
        StringBuilder b = CommonHelpers.concatToBuilder("First Name,Middle Name,Last Name,Primary Email Address,Primary Phone Number,Primary Phone Type,Alternate Email Address,Alternate Phone Number,Alternate Phone Type,Mailing Address,UserName", "\n");
        Iterator<PersonalDetail> iterator = personalData.iterator();
        while (iterator.hasNext()) {
            b.append(iterator.next().toCsvLine()); b.append("\n");
        }
        return b.toString();
    }
    /**
     * Setters keep the given list itself rather than a copy, so later changes to it show in the
     * CSV output.
     */
    public final void setPersonalData(List<PersonalDetail> list) { personalData = list; }
    public final void setAccountNotifications(List<AccountNotification> list) { accountNotifications = list; }

    /**
     * Never leaves a list null: a missing or non-array key becomes an empty array, entries that
     * are not objects are skipped, and each missing string key falls back to "" before trimming.
     */
    public static final ProfileExport fromJson(JSONObject jsonObject) {
        ProfileExport profileExport = new ProfileExport();
        JSONArray jsonArray = jsonObject.optJSONArray("PersonalData");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // Capacity is sized to the raw array length, an upper bound since skipped entries are not
        // added.
        ArrayList<PersonalDetail> arrayList = new ArrayList<>(jsonArray.length());
        int n = jsonArray.length();
        for (int i = 0; i < n; i++) {
            // Checking opt(i) first skips nulls, strings and numbers so optJSONObject cannot
            // return null; e.g. [{...}, "x", {...}] yields two details.
            if (jsonArray.opt(i) instanceof JSONObject) {
                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
                PersonalDetail p = new PersonalDetail();
                p.setFirstName(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("FirstName", "")));
                p.setMiddleName(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("MiddleName", "")));
                p.setLastName(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("LastName", "")));
                p.setPrimaryEmail(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("PrimaryEmailAddress", "")));
                p.setPrimaryPhone(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("PrimaryPhoneNumber", "")));
                p.setPrimaryPhoneType(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("PrimaryPhoneType", "")));
                p.setAlternateEmail(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("AlternateEmailAddress", "")));
                p.setAlternatePhone(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("AlternatePhoneNumber", "")));
                p.setAlternatePhoneType(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("AlternatePhoneType", "")));
                p.setMailingAddress(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("MailingAddress", "")));
                p.setUserName(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("UserName", "")));
                p.setProperty(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("Property", "")));
                arrayList.add(p);
            }
        }
        profileExport.setPersonalData(arrayList);

        // Notifications follow the same rules as personal data: a missing array gives none and
        // non-object entries are dropped.
        JSONArray jsonArray2 = jsonObject.optJSONArray("objAccountNotificationData");
        if (jsonArray2 == null) {
            jsonArray2 = new JSONArray();
        }
        ArrayList<AccountNotification> arrayList2 = new ArrayList<>(jsonArray2.length());
        int n2 = jsonArray2.length();
        for (int j = 0; j < n2; j++) {
            if (jsonArray2.opt(j) instanceof JSONObject) {
                JSONObject jsonObject2 = jsonArray2.optJSONObject(j);
                Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
                AccountNotification notification = new AccountNotification();
                notification.setNotificationType(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("NotificationType", "")));
                // The key spelling EmailORPhone matches the SerializedName on AccountNotification.
                notification.setEmailOrPhone(StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("EmailORPhone", "")));
                arrayList2.add(notification);
            }
        }
        profileExport.setAccountNotifications(arrayList2);

        return profileExport;
    }
}
