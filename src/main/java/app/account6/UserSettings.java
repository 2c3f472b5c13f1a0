/*
 * Turns a settings response into two lists: the account settings from the objAccountSettingData
 * array and the languages from the objLanguageData array. fromJson walks each array in order,
 * makes one AccountSetting or LanguageEntry per element, copies selected fields onto it, and
 * stores the finished lists on a new UserSettings. A missing array gives an empty list rather than
 * null, so both fields are set on every successful return.
 */
package app.account6;

import common.Strings;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class UserSettings implements Serializable {
    public ArrayList<LanguageEntry> languages;
    public ArrayList<AccountSetting> accountSettings;

    /**
     * Builds the lists in the order the response gives them, and accountSettings is filled before
     * the language array is read. An element that is not a JSON object makes optJSONObject return
     * null, and the not-null check after it then throws a NullPointerException, so one bad element
     * ends the whole parse.
     */
    public static final UserSettings fromJson(JSONObject obj) {
        UserSettings data = new UserSettings();
        JSONArray accountSettingDataJsonArray = obj.optJSONArray("objAccountSettingData");
        ArrayList settingsList = new ArrayList();
        // With no objAccountSettingData key, or a value that is not an array, the loop is skipped
        // and accountSettings ends up as an empty list.
        if (accountSettingDataJsonArray != null) {
            int count = accountSettingDataJsonArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject jsonObject = accountSettingDataJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "accountSettingDataJsonArray.optJSONObject(i)");
                AccountSetting accountSetting = new AccountSetting();
                String homePhone = Strings.optStringThen(jsonObject, "FullName", "", "jsonObject.optString(\"FullName\")", "HomePhone", "");
                Intrinsics.checkNotNullExpressionValue(homePhone, "jsonObject.optString(\"HomePhone\")");
                String emailId = jsonObject.optString("EmailID", "");
                Intrinsics.checkNotNullExpressionValue(emailId, "jsonObject.optString(\"EmailID\")");
                boolean flag = jsonObject.optBoolean("EmailNotify", false);
                flag = jsonObject.optBoolean("BudgetFiftyNotify", false);
                flag = jsonObject.optBoolean("BudgetSeventyFiveNotify", false);
                flag = jsonObject.optBoolean("BudgetNinetyNotify", false);
                // Keys missing from the element fall back to the defaults given here: 0 for
                // numbers, false for flags and an empty string for text, so a sparse element still
                // yields a complete AccountSetting.
                int intValue = jsonObject.optInt("PaymentConfig", 0);
                accountSetting.paymentConfig = intValue;
                double amount = jsonObject.optDouble("BudgetOtherNotify", Double.NaN);
                String hoursTo = Strings.optStringThen(jsonObject, "HoursFrom", "", "jsonObject.optString(\"HoursFrom\")", "HoursTo", "");
                Intrinsics.checkNotNullExpressionValue(hoursTo, "jsonObject.optString(\"HoursTo\")");
                flag = jsonObject.optBoolean("Paperless", false);
                // optBoolean also accepts the strings true and false, and any other value gives
                // the false default.
                accountSetting.paperless = flag;
                flag = jsonObject.optBoolean("RecurringPayStatus", false);
                intValue = jsonObject.optInt("LoginMode", 0);
                accountSetting.loginMode = intValue;
                String offset = jsonObject.optString("Offset", "");
                Intrinsics.checkNotNullExpressionValue(offset, "jsonObject.optString(\"Offset\")");
                intValue = jsonObject.optInt("TimeZoneId", 0);
                accountSetting.timeZoneId = intValue;
                flag = jsonObject.optBoolean("IsModernStyle", false);
                String zipCode = Strings.optStringThen(jsonObject, "MobilePhone", "", "jsonObject.optString(\"MobilePhone\")", "ZipCode", "");
                Intrinsics.checkNotNullExpressionValue(zipCode, "jsonObject.optString(\"ZipCode\")");
                flag = jsonObject.optBoolean("IsShowHCF", false);
                accountSetting.showHcf = flag;
                flag = jsonObject.optBoolean("IsShowGallon", false);
                accountSetting.showGallon = flag;
                intValue = jsonObject.optInt("DashboardOption", 0);
                flag = jsonObject.optBoolean("IsQuietHours", false);
                flag = jsonObject.optBoolean("GraphMode", false);
                accountSetting.graphMode = flag;
                amount = jsonObject.optDouble("RecurringPayAmount", Double.NaN);
                String languageCode = jsonObject.optString("LanguageCode", "");
                Intrinsics.checkNotNullExpressionValue(languageCode, "jsonObject.optString(\"LanguageCode\")");
                // The language code is kept as given, and an absent key stores an empty string.
                accountSetting.languageCode = languageCode;
                String userFont = jsonObject.optString("UserFont", "");
                Intrinsics.checkNotNullExpressionValue(userFont, "jsonObject.optString(\"UserFont\")");
                settingsList.add(accountSetting);
            }
        }

        data.accountSettings = settingsList;
        JSONArray languageDataJsonArray = obj.optJSONArray("objLanguageData");
        ArrayList languageList = new ArrayList();
        // Same rule as above: a missing or non-array objLanguageData leaves languages as an empty
        // list.
        if (languageDataJsonArray != null) {
            int count = languageDataJsonArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject jsonObject = languageDataJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "languageDataJsonArray.optJSONObject(i)");
                // Each element yields one LanguageEntry with code, name and description copied
                // from LanguageCode, LanguageName and LanguageDescription; e.g.
                // {"LanguageCode":"ES"} gives code ES with an empty name and description.
                LanguageEntry accountSetting = new LanguageEntry();
                String languageCode = jsonObject.optString("LanguageCode", "");
                Intrinsics.checkNotNullExpressionValue(languageCode, "jsonObject.optString(\"LanguageCode\")");
                accountSetting.code = languageCode;
                String languageName = jsonObject.optString("LanguageName", "");
                Intrinsics.checkNotNullExpressionValue(languageName, "jsonObject.optString(\"LanguageName\")");
                accountSetting.name = languageName;
                String languageDescription = jsonObject.optString("LanguageDescription", "");
                Intrinsics.checkNotNullExpressionValue(languageDescription, "jsonObject.optString(\"LanguageDescription\")");
                accountSetting.description = languageDescription;
                languageList.add(accountSetting);
            }
        }

        data.languages = languageList;
        return data;
    }
}
