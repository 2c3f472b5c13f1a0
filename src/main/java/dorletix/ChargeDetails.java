/*
 * Holds one charge record as seventeen string fields, built either from a JSON object or from a
 * Parcel. fromJson reads each field from its own key: a missing key gives "" before
 * StringHelpersKt.trimmedOrEmpty, and a null object is replaced by an empty one. writeToParcel and
 * CREATOR move the same seventeen strings in the same order. That order is the only link between
 * writer and reader, so adding, removing or moving a field means changing both lists alike.
 */
package dorletix;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import account.session.StringHelpersKt;

public final class ChargeDetails implements Parcelable {
    /**
     * The "" defaults hold only for an object built by the constructor. fromJson overwrites every
     * field, and createFromParcel replaces them with whatever was written, which is null if a null
     * field was written.
     */
    public String evId = "";
    public String imagePath = "";
    public String name = "";
    public String chargeOn = "";
    public String currentChargeTime = "";
    public String currentPlan = "";
    public String currentRate = "";
    public String recommendChargeTime = "";
    public String timeRemainingCharge = "";
    public String url = "";
    public String batteryStatus = "";
    public String currentAverage = "";
    public String drivingRange = "";
    public String avgDailyCost = "";
    public String interiorTemperature = "";
    public String scheduleChargeTime = "";
    public String description = "";
    /**
     * Rebuilds an object by reading the strings back in exactly the order writeToParcel wrote
     * them. Reading one out of order shifts every later field into the wrong slot.
     */
    public static final Creator<ChargeDetails> CREATOR = new Creator<ChargeDetails>() {
        @Override // android.os.Parcelable.Creator
        public ChargeDetails createFromParcel(Parcel parcel) {
            ChargeDetails chargeDetails = new ChargeDetails();
            chargeDetails.evId = parcel.readString();
            chargeDetails.imagePath = parcel.readString();
            chargeDetails.name = parcel.readString();
            chargeDetails.chargeOn = parcel.readString();
            chargeDetails.currentChargeTime = parcel.readString();
            chargeDetails.currentPlan = parcel.readString();
            chargeDetails.currentRate = parcel.readString();
            chargeDetails.recommendChargeTime = parcel.readString();
            chargeDetails.timeRemainingCharge = parcel.readString();
            chargeDetails.url = parcel.readString();
            chargeDetails.batteryStatus = parcel.readString();
            chargeDetails.currentAverage = parcel.readString();
            chargeDetails.drivingRange = parcel.readString();
            chargeDetails.avgDailyCost = parcel.readString();
            chargeDetails.interiorTemperature = parcel.readString();
            chargeDetails.scheduleChargeTime = parcel.readString();
            chargeDetails.description = parcel.readString();
            return chargeDetails;
        }

        @Override // android.os.Parcelable.Creator
        public ChargeDetails[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ChargeDetails[size];
        }
    };

    public static final ChargeDetails fromJson(JSONObject jsonObject) {
        ChargeDetails chargeDetails = new ChargeDetails();
        // A null object is swapped for an empty one, so every field is then read through
        // optString's "" default.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        chargeDetails.evId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("EVId", ""));
        chargeDetails.imagePath = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ImagePath", ""));
        chargeDetails.name = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Name", ""));
        chargeDetails.chargeOn = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ChargeOn", ""));
        chargeDetails.currentChargeTime = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentChargeTime", ""));
        chargeDetails.currentPlan = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentPlan", ""));
        chargeDetails.currentRate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentRate", ""));
        // optString matches keys exactly, so "RecomendChargeTime" here and "InteriorTemprature"
        // below are read only as spelled. Any other spelling reads nothing and yields "".
        chargeDetails.recommendChargeTime = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("RecomendChargeTime", ""));
        chargeDetails.timeRemainingCharge = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("TimeRemainingCharge", ""));
        chargeDetails.url = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("URL", ""));
        chargeDetails.batteryStatus = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("BatteryStatus", ""));
        chargeDetails.currentAverage = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CurrentAverage", ""));
        chargeDetails.drivingRange = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("DrivingRange", ""));
        // interiorTemperature is assigned before avgDailyCost here, while the Parcel order puts
        // avgDailyCost first. Only the Parcel order matters, because each JSON value is looked up
        // by key.
        chargeDetails.interiorTemperature = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("InteriorTemprature", ""));
        chargeDetails.avgDailyCost = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("AvgDailyCost", ""));
        chargeDetails.scheduleChargeTime = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ScheduleChargeTime", ""));
        chargeDetails.description = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Description", ""));
        return chargeDetails;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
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
        parcel.writeString(this.url);
        parcel.writeString(this.batteryStatus);
        parcel.writeString(this.currentAverage);
        parcel.writeString(this.drivingRange);
        // avgDailyCost goes before interiorTemperature, matching createFromParcel.
        parcel.writeString(this.avgDailyCost);
        parcel.writeString(this.interiorTemperature);
        parcel.writeString(this.scheduleChargeTime);
        parcel.writeString(this.description);
    }
}
