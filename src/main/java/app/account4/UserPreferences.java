/*
 * Holds a user's contact details and settings (notification flags, payment and display options,
 * quiet-hour bounds, time zone and login mode) as public fields with defaults, and moves them
 * through an Android Parcel or builds them from JSON. writeToParcel and
 * UserPreferencesCreator.createFromParcel share one fixed field order that acts as the record
 * layout. fromJson starts from the field defaults and replaces a field only when its key's text
 * passes isNotBlank, so the defaults matter for JSON input but are all overwritten on a parcel
 * read.
 */
package app.account4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import account.session.StringHelpersKt;

public final class UserPreferences implements Parcelable {
  public static final UserPreferencesCreator CREATOR = new UserPreferencesCreator();
  /**
   * String fields start empty rather than null, and both the parcel and JSON paths keep them
   * non-null.
   */
  public String fullName = "";
  public String homePhone = "";
  public String emailId = "";
  public boolean emailNotify;
  public boolean budgetFiftyNotify;
  public boolean budgetSeventyFiveNotify;
  public boolean budgetNinetyNotify;
  public int paymentConfig = 1;
  /**
   * This is an int, unlike the three boolean budget flags above it, and it defaults to 0.
   */
  public int budgetOtherNotify;
  public String hoursFrom = "";
  public String hoursTo = "";
  /**
   * The true defaults here and on recurringPayStatus and quietHours mean a JSON reply lacking
   * those keys leaves them on.
   */
  public boolean paperless = true;
  public boolean recurringPayStatus = true;
  public int recurringPayAmount;
  /**
   * languageCode and userFont stay as raw strings from JSON or the parcel, and nothing here
   * validates them.
   */
  public String languageCode = "";
  public String userFont = "";
  public int dashboardOption = 1;
  public boolean quietHours = true;
  public boolean graphMode;
  public boolean showGallons;
  public boolean showHcf;
  public String zipCode = "";
  public String mobilePhone = "";
  public boolean modernStyle;
  /**
   * This default is kept only when TimeZoneId is absent or blank in JSON; a parcel read always
   * replaces it.
   */
  public int timeZoneId = 191;
  public String offset = "";
  public int loginMode = 1;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The order of these writes must match createFromParcel field for field, because a mismatch
    // shifts every later value.
    parcel.writeString(this.fullName);
    parcel.writeString(this.homePhone);
    parcel.writeString(this.emailId);
    // Each boolean takes one byte, 1 or 0.
    parcel.writeByte(this.emailNotify ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.budgetFiftyNotify ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.budgetSeventyFiveNotify ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.budgetNinetyNotify ? (byte) 1 : (byte) 0);
    // These two ints are written back to back, so swapping them on one side would not fail; it
    // would silently exchange paymentConfig and budgetOtherNotify.
    parcel.writeInt(this.paymentConfig);
    parcel.writeInt(this.budgetOtherNotify);
    parcel.writeString(this.hoursFrom);
    parcel.writeString(this.hoursTo);
    parcel.writeByte(this.paperless ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.recurringPayStatus ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.recurringPayAmount);
    parcel.writeString(this.languageCode);
    parcel.writeString(this.userFont);
    parcel.writeInt(this.dashboardOption);
    parcel.writeByte(this.quietHours ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.graphMode ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.showGallons ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.showHcf ? (byte) 1 : (byte) 0);
    parcel.writeString(this.zipCode);
    parcel.writeString(this.mobilePhone);
    parcel.writeByte(this.modernStyle ? (byte) 1 : (byte) 0);
    // timeZoneId, offset and loginMode close the record, and the reader ends on the same three.
    parcel.writeInt(this.timeZoneId);
    parcel.writeString(this.offset);
    parcel.writeInt(this.loginMode);
  }

  public static final class UserPreferencesCreator implements Parcelable.Creator<UserPreferences> {
    public UserPreferencesCreator() {
    }

    @Override
    public UserPreferences createFromParcel(Parcel parcel) {
      // Defaults are set here, but every field below is reassigned from the parcel.
      UserPreferences userPreferences = new UserPreferences();
      String read = parcel.readString();
      String value = read;
      // Null strings become empty so the fields stay non-null.
      if (read == null) {
         value = "";
      }

      userPreferences.fullName = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.homePhone = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.emailId = value;
      // The shared flag is reset to false before each byte; without the reset, a previous true
      // would leak into the next field.
      boolean flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.emailNotify = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.budgetFiftyNotify = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.budgetSeventyFiveNotify = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.budgetNinetyNotify = flag;
      // These ints are read in the order they were written: paymentConfig first, then
      // budgetOtherNotify.
      userPreferences.paymentConfig = parcel.readInt();
      userPreferences.budgetOtherNotify = parcel.readInt();
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.hoursFrom = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.hoursTo = value;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.paperless = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.recurringPayStatus = flag;
      // recurringPayAmount sits between the two boolean bytes and the languageCode string,
      // matching the write side.
      userPreferences.recurringPayAmount = parcel.readInt();
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.languageCode = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.userFont = value;
      userPreferences.dashboardOption = parcel.readInt();
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.quietHours = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.graphMode = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.showGallons = flag;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.showHcf = flag;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.zipCode = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.mobilePhone = value;
      flag = false;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      }

      userPreferences.modernStyle = flag;
      // Replaces the default 191 with whatever int was written, including 0.
      userPreferences.timeZoneId = parcel.readInt();
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      userPreferences.offset = value;
      // This is the last value in the record, so reading stops here.
      userPreferences.loginMode = parcel.readInt();
      return userPreferences;
   }

   /**
    * Required by Parcelable.Creator; the array it returns holds nulls, not default instances.
    */
   @Override
   public UserPreferences[] newArray(int size) {
      return new UserPreferences[size];
   }

   // Only keys with a non-empty value override the defaults.
   public final UserPreferences fromJson(JSONObject objectData) {
      UserPreferences userPreferences = new UserPreferences();
      String value;
      // A missing key gives the empty fallback from optString and so keeps the default; the value
      // is then fetched a second time.
      if (StringHelpersKt.isNotBlank(objectData.optString("FullName", ""))) {
         value = objectData.optString("FullName", "");
         userPreferences.fullName = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("HomePhone", ""))) {
         value = objectData.optString("HomePhone", "");
         userPreferences.homePhone = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("EmailID", ""))) {
         value = objectData.optString("EmailID", "");
         userPreferences.emailId = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("EmailNotify", ""))) {
         // Only JSON true or "true" in any case gives true; for example "EmailNotify":"1" passes
         // the check but sets false.
         userPreferences.emailNotify = objectData.optBoolean("EmailNotify", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("BudgetFiftyNotify", ""))) {
         userPreferences.budgetFiftyNotify = objectData.optBoolean("BudgetFiftyNotify", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("BudgetSeventyFiveNotify", ""))) {
         userPreferences.budgetSeventyFiveNotify = objectData.optBoolean("BudgetSeventyFiveNotify", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("BudgetNinetyNotify", ""))) {
         userPreferences.budgetNinetyNotify = objectData.optBoolean("BudgetNinetyNotify", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("PaymentConfig", ""))) {
         // Numbers and numeric strings convert to int, so "3" gives 3 and "3.7" gives 3, while
         // text such as "x" sets 0, overriding the default 1.
         userPreferences.paymentConfig = objectData.optInt("PaymentConfig", 0);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("BudgetOtherNotify", ""))) {
         userPreferences.budgetOtherNotify = objectData.optInt("BudgetOtherNotify", 0);
      }

      // hoursFrom and hoursTo are copied as text, in whatever format the JSON supplies.
      if (StringHelpersKt.isNotBlank(objectData.optString("HoursFrom", ""))) {
         value = objectData.optString("HoursFrom", "");
         userPreferences.hoursFrom = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("HoursTo", ""))) {
         value = objectData.optString("HoursTo", "");
         userPreferences.hoursTo = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("Paperless", ""))) {
         userPreferences.paperless = objectData.optBoolean("Paperless", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("RecurringPayStatus", ""))) {
         userPreferences.recurringPayStatus = objectData.optBoolean("RecurringPayStatus", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("RecurringPayAmount", ""))) {
         // The value is truncated to an int, so an amount like 12.5 is stored as 12.
         userPreferences.recurringPayAmount = objectData.optInt("RecurringPayAmount", 0);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("LanguageCode", ""))) {
         value = objectData.optString("LanguageCode", "");
         userPreferences.languageCode = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("UserFont", ""))) {
         value = objectData.optString("UserFont", "");
         userPreferences.userFont = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("DashboardOption", ""))) {
         userPreferences.dashboardOption = objectData.optInt("DashboardOption", 0);
      }

      // The JSON key IsQuietHours differs from the field name, as do IsShowGallon, IsShowHCF and
      // IsModernStyle below.
      if (StringHelpersKt.isNotBlank(objectData.optString("IsQuietHours", ""))) {
         userPreferences.quietHours = objectData.optBoolean("IsQuietHours", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("GraphMode", ""))) {
         userPreferences.graphMode = objectData.optBoolean("GraphMode", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("IsShowGallon", ""))) {
         userPreferences.showGallons = objectData.optBoolean("IsShowGallon", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("IsShowHCF", ""))) {
         userPreferences.showHcf = objectData.optBoolean("IsShowHCF", false);
      }

      // This reads the JSON key ZipCode, unlike AddressInfo, which reads CommunicationZipCode.
      if (StringHelpersKt.isNotBlank(objectData.optString("ZipCode", ""))) {
         value = objectData.optString("ZipCode", "");
         userPreferences.zipCode = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("MobilePhone", ""))) {
         value = objectData.optString("MobilePhone", "");
         userPreferences.mobilePhone = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("IsModernStyle", ""))) {
         userPreferences.modernStyle = objectData.optBoolean("IsModernStyle", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("TimeZoneId", ""))) {
         // A non-numeric TimeZoneId sets 0 rather than keeping 191.
         userPreferences.timeZoneId = objectData.optInt("TimeZoneId", 0);
      }

      // Offset is kept as raw text and is not parsed.
      if (StringHelpersKt.isNotBlank(objectData.optString("Offset", ""))) {
         value = objectData.optString("Offset", "");
         userPreferences.offset = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("LoginMode", ""))) {
         // Any non-blank LoginMode replaces the default 1, and non-numeric text sets 0.
         userPreferences.loginMode = objectData.optInt("LoginMode", 0);
      }

      return userPreferences;
   }
  }
}
