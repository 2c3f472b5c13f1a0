/*
 * Models one payment location for the map and passes it between Android components as a
 * Parcelable. The nested creator's parseFromJson fills the fields from a JSON object and keeps
 * that object in rawJson. writeToParcel writes only rawJson as a string, and createFromParcel
 * parses that string again, so a parcel round trip rebuilds every field from the JSON. Values set
 * after parsing, such as badgeCount, are not carried over. The MapItem methods supply the marker's
 * position, title and badge text.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import common.Strings;

import kotlin.jvm.internal.Intrinsics;

import maps.MapItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentLocation implements MapItem, Parcelable {

    /**
     * Android looks up this static CREATOR field when it unparcels a PaymentLocation.
     */
    @NotNull
    public static final PaymentLocationCreator CREATOR = new PaymentLocationCreator(null);

    /**
     * The JSON the fields were read from, and the only data writeToParcel writes.
     */
    @Nullable
    public JSONObject rawJson;

    /**
     * NaN when the JSON lacks PaymentLongitude, like latitude below with PaymentLatitude.
     */
    public double longitude;

    public double latitude;

    /**
     * Count shown on the map badge; parseFromJson never sets it, so it starts at 0.
     */
    public int badgeCount;

    public double locationId;

    @NotNull
    public String title = "";

    @NotNull
    public String address = "";

    /**
     * email, phone and website start as "NA"; parseFromJson overwrites all three and then puts
     * "NA" back only into an empty phone or website.
     */
    @NotNull
    public String email = "NA";

    @NotNull
    public String phone = "NA";

    @NotNull
    public String city = "";

    @NotNull
    public String zip = "";

    @NotNull
    public String payFromDay = "";

    @NotNull
    public String payToDay = "";

    @NotNull
    public String payFromTime = "";

    @NotNull
    public String payToTime = "";

    @NotNull
    public String website = "NA";

    /**
     * parseFromJson sets all seven hoursRange fields to the same "from-to" text.
     */
    @NotNull
    public String hoursRangeA = "";

    @NotNull
    public String hoursRangeB = "";

    @NotNull
    public String hoursRangeC = "";

    @NotNull
    public String hoursRangeD = "";

    @NotNull
    public String hoursRangeE = "";

    @NotNull
    public String hoursRangeF = "";

    @NotNull
    public String hoursRangeG = "";

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        String json;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        JSONObject jsonobject = rawJson;
        // A null rawJson, as on an object that was never parsed, is written as "{}" and reads back
        // with empty strings and NaN coordinates for most fields.
        if (jsonobject == null || (json = jsonobject.toString()) == null) {
            json = "{}";
        }
        parcel.writeString(json);
    }

    public static final class PaymentLocationCreator implements Parcelable.Creator {

        /**
         * The marker argument is ignored; CREATOR passes null.
         */
        public PaymentLocationCreator(DefaultConstructorMarker marker) {
        }

        /**
         * Each optString key falls back to "" and each optDouble key to NaN, so a partial object
         * still yields a location.
         */
        @NotNull
        public PaymentLocation parseFromJson(@NotNull JSONObject jsonobject) {
            String sTemp;
            String sTemp2;
            PaymentLocation location = new PaymentLocation();

            location.locationId = jsonobject.optDouble("PaylocationId", Double.NaN);

            sTemp = jsonobject.optString("LocationName", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"LocationName\")");
            location.title = sTemp;

            sTemp = jsonobject.optString("Address1", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"Address1\")");
            location.address = sTemp;

            // Strings.optStringPair receives both the Address2 and Emailid keys, and its result
            // becomes email.
            sTemp2 = Strings.optStringPair(jsonobject, "Address2", "", "jsonObject.optString(\"Address2\")", "Emailid", "");
            Intrinsics.checkNotNullExpressionValue(sTemp2, "jsonObject.optString(\"Emailid\")");
            location.email = sTemp2;

            sTemp = jsonobject.optString("ContactNo", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"ContactNo\")");
            location.phone = sTemp;

            // CityId is read, but the value is not kept.
            jsonobject.optDouble("CityId", Double.NaN);

            sTemp = jsonobject.optString("CityName", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"CityName\")");
            location.city = sTemp;

            sTemp = jsonobject.optString("ZipCode", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"ZipCode\")");
            location.zip = sTemp;

            sTemp = jsonobject.optString("PayFromDay", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"PayFromDay\")");
            location.payFromDay = sTemp;

            sTemp = jsonobject.optString("PayToday", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"PayToday\")");
            location.payToDay = sTemp;

            sTemp = jsonobject.optString("PayTimeFrom", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"PayTimeFrom\")");
            location.payFromTime = sTemp;

            sTemp = jsonobject.optString("PayTimeTo", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"PayTimeTo\")");
            location.payToTime = sTemp;

            location.latitude = jsonobject.optDouble("PaymentLatitude", Double.NaN);

            location.longitude = jsonobject.optDouble("PaymentLongitude", Double.NaN);

            sTemp = jsonobject.optString("PaymentLocWebsite", "");
            Intrinsics.checkNotNullExpressionValue(sTemp, "jsonObject.optString(\"PaymentLocWebsite\")");
            location.website = sTemp;

            // Example: PayTimeFrom "9:00" and PayTimeTo "17:00" give "9:00-17:00"; with both keys
            // absent the range is "-".
            sTemp = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp, "<set-?>");

            location.hoursRangeA = sTemp;

            sTemp2 = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp2, "<set-?>");

            location.hoursRangeB = sTemp2;

            sTemp = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp, "<set-?>");

            location.hoursRangeC = sTemp;

            sTemp2 = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp2, "<set-?>");

            location.hoursRangeD = sTemp2;

            sTemp = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp, "<set-?>");

            location.hoursRangeE = sTemp;

            sTemp2 = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp2, "<set-?>");

            location.hoursRangeF = sTemp2;

            sTemp = location.payFromTime + "-" + location.payToTime;

            Intrinsics.checkNotNullParameter(sTemp, "<set-?>");

            location.hoursRangeG = sTemp;

            location.rawJson = jsonobject;

            // Restores the "NA" default that optString's "" fallback replaced.
            if (Intrinsics.areEqual(location.phone, "")) {
                location.phone = "NA";
            }
            if (Intrinsics.areEqual(location.website, "")) {
                location.website = "NA";
            }
            return location;

        }

        @Override
        @NotNull
        public Object createFromParcel(@NotNull Parcel parcel) {
            String sTemp;

            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // A null string from the parcel is treated as "{}"; malformed text would make the
            // JSONObject constructor throw JSONException.
            sTemp = parcel.readString();
            if (sTemp == null) {
                sTemp = "{}";
            }

            return parseFromJson(new JSONObject(sTemp));
        }

        @Override
        @NotNull
        public Object[] newArray(int size) {
            // Lets Android build typed arrays of PaymentLocation from a parcel.
            return new PaymentLocation[size];
        }
    }

    @Override
    @NotNull
    public String getBadgeText() {
        int badgeCount = this.badgeCount;
        // Counts of 1000 or more are capped as text; e.g. 999 shows "999" and 1500 shows "999+".
        return badgeCount < 1000 ? String.valueOf(badgeCount) : "999+";
    }

    @Override
    @NotNull
    public LatLng getPosition() {
        // Coordinates are passed unchanged, including NaN values from missing keys.
        return new LatLng(this.latitude, this.longitude);
    }

    @Override
    @NotNull
    public String toString() {
        // Strings.concat receives address, city and zip with ", " between them.
        return Strings.concat(this.address, ", ", this.city, ", ", this.zip);
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.title;
    }
}
