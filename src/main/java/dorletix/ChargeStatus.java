/*
 * Holds a charge record like the charge details one, but it has no url, stores the "AvgDailyCost"
 * value as averageCost, and adds a status flag. fromJson fills sixteen strings by key plus status
 * from the boolean "Status"; a null object is treated as empty. Parcel writing and reading use one
 * fixed order with status last. Status is carried as the string "true" or "false" rather than as a
 * boolean.
 */
package dorletix;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import account.session.StringHelpersKt;

public final class ChargeStatus implements Parcelable {
    public String evId = "";
    public String imagePath = "";
    public String name = "";
    public String chargeOn = "";
    public String currentChargeTime = "";
    public String currentPlan = "";
    public String currentRate = "";
    public String recommendChargeTime = "";
    public String timeRemainingCharge = "";
    public String batteryStatus = "";
    public String currentAverage = "";
    public String drivingRange = "";
    public String averageCost = "";
    public String interiorTemperature = "";
    public String scheduleChargeTime = "";
    public String description = "";
    /**
     * Boxed flag, FALSE by default. The JSON and Parcel paths both assign a non-null value, and
     * writeToParcel unboxes it.
     */
    public Boolean status = Boolean.FALSE;
    /**
     * Reads in writeToParcel's order, so any change to one list has to be made in the other.
     */
    public static final Creator<ChargeStatus> CREATOR = new Creator<ChargeStatus>() {
        @Override // android.os.Parcelable.Creator
        public ChargeStatus createFromParcel(Parcel parcel) {
            ChargeStatus chargeStatus = new ChargeStatus();
            chargeStatus.evId = parcel.readString();
            chargeStatus.imagePath = parcel.readString();
            chargeStatus.name = parcel.readString();
            chargeStatus.chargeOn = parcel.readString();
            chargeStatus.currentChargeTime = parcel.readString();
            chargeStatus.currentPlan = parcel.readString();
            chargeStatus.currentRate = parcel.readString();
            chargeStatus.recommendChargeTime = parcel.readString();
            chargeStatus.timeRemainingCharge = parcel.readString();
            chargeStatus.batteryStatus = parcel.readString();
            chargeStatus.currentAverage = parcel.readString();
            chargeStatus.drivingRange = parcel.readString();
            chargeStatus.averageCost = parcel.readString();
            chargeStatus.interiorTemperature = parcel.readString();
            chargeStatus.scheduleChargeTime = parcel.readString();
            chargeStatus.description = parcel.readString();
            // Status travels as text: only the exact string "true" gives true, and null or any
            // other string, such as "TRUE", gives false.
            String readString = parcel.readString();
            chargeStatus.status = readString != null && readString.equals("true");
            return chargeStatus;
        }

        @Override // android.os.Parcelable.Creator
        public ChargeStatus[] newArray(int size) {
            return new ChargeStatus[size];
        }
    };

    public static final ChargeStatus fromJson(JSONObject jsonObject) {
        ChargeStatus chargeStatus = new ChargeStatus();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        chargeStatus.evId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("EVId", ""));
        chargeStatus.imagePath = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ImagePath", ""));
        chargeStatus.name = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Name", ""));
        chargeStatus.chargeOn = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ChargeOn", ""));
        chargeStatus.currentChargeTime = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentChargeTime", ""));
        chargeStatus.currentPlan = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentPlan", ""));
        chargeStatus.currentRate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentRate", ""));
        chargeStatus.recommendChargeTime = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("RecomendChargeTime", ""));
        chargeStatus.timeRemainingCharge = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("TimeRemainingCharge", ""));
        chargeStatus.batteryStatus = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("BatteryStatus", ""));
        chargeStatus.currentAverage = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentAverage", ""));
        chargeStatus.drivingRange = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("DrivingRange", ""));
        chargeStatus.interiorTemperature = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("InteriorTemprature", ""));
        // The JSON key "AvgDailyCost" fills averageCost, so the field name and the key differ
        // here.
        chargeStatus.averageCost = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("AvgDailyCost", ""));
        chargeStatus.scheduleChargeTime = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ScheduleChargeTime", ""));
        chargeStatus.description = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Description", ""));
        // A missing "Status" key gives false.
        chargeStatus.status = jsonObject.optBoolean("Status", false);
        return chargeStatus;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.evId);
        parcel.writeString(this.imagePath);
        parcel.writeString(this.name);
        parcel.writeString(this.chargeOn);
        parcel.writeString(this.currentChargeTime);
        parcel.writeString(this.currentPlan);
        parcel.writeString(this.currentRate);
        parcel.writeString(this.recommendChargeTime);
        parcel.writeString(this.timeRemainingCharge);
        parcel.writeString(this.batteryStatus);
        parcel.writeString(this.currentAverage);
        parcel.writeString(this.drivingRange);
        parcel.writeString(this.averageCost);
        parcel.writeString(this.interiorTemperature);
        parcel.writeString(this.scheduleChargeTime);
        parcel.writeString(this.description);
        Boolean bool = this.status;
        // Written as "true" or "false" text, the form that createFromParcel compares against.
        parcel.writeString(bool.booleanValue() ? "true" : "false");
    }
}
