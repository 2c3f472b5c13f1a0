/*
 * Holds a customer's e-bill choices and converts them to and from JSON and an Android Parcel.
 * fromJsonObject and toJsonObject use the same five JSON keys, with the landlord flag travelling
 * under "propertyOwnerLandlordAgreementFlag". The Parcel constructor reads back the order that
 * writeToParcel writes: a string, three bytes, then a string.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EbillSettings implements Parcelable {
    /**
     * Serves both as the Parcelable CREATOR and as the holder of the JSON helpers; its constructor
     * argument is unused.
     */
    public static final EbillSettingsCreator CREATOR = new EbillSettingsCreator(null);
    public boolean active;
    public String ebillType = "";
    public boolean ebill;
    public String email = "";
    public boolean propertyOwnerLandlordFlag;

    public static final class EbillSettingsCreator implements Parcelable.Creator<EbillSettings> {
        public EbillSettingsCreator(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Missing keys fall back to "" or false, so an empty JSONObject yields the same values as
         * the no-argument constructor.
         */
        public final EbillSettings fromJsonObject(JSONObject jsonObject) {
            EbillSettings ebillSettings = new EbillSettings();
            String strX = jsonObject.optString("ebillType", "");
            ebillSettings.ebillType = strX;
            ebillSettings.ebill = jsonObject.optBoolean("ebill", false);
            ebillSettings.propertyOwnerLandlordFlag = jsonObject.optBoolean("propertyOwnerLandlordAgreementFlag", false);
            ebillSettings.active = jsonObject.optBoolean("active", false);
            String strX2 = jsonObject.optString("email", "");
            ebillSettings.email = strX2 != null ? strX2 : "";
            return ebillSettings;
        }

        @Override
        public EbillSettings createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, so the read order sits beside writeToParcel.
            return new EbillSettings(parcel);
        }

        /**
         * Builds JSON from its arguments rather than from an instance; the booleans are boxed
         * before being put.
         */
        public final JSONObject toJsonObject(String ebillType, boolean ebill, boolean propertyOwnerLandlordFlag, boolean active, String email) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ebillType", ebillType);
            jsonObject.put("ebill", Boolean.valueOf(ebill));
            jsonObject.put("propertyOwnerLandlordAgreementFlag", Boolean.valueOf(propertyOwnerLandlordFlag));
            jsonObject.put("active", Boolean.valueOf(active));
            jsonObject.put("email", email);
            return jsonObject;
        }

        @Override
        public EbillSettings[] newArray(int size) {
            return new EbillSettings[size];
        }
    }

    public EbillSettings() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as one byte each, 1 for true; flags is unused.
        parcel.writeString(this.ebillType);
        parcel.writeByte(this.ebill ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.propertyOwnerLandlordFlag ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.active ? (byte) 1 : (byte) 0);
        parcel.writeString(this.email);
    }

    /**
     * Reads in write order; a null string read from the parcel becomes "".
     */
    public EbillSettings(Parcel parcel) {
        String string = parcel.readString();
        if (string == null) {
            string = "";
        }
        this.ebillType = string;
        this.ebill = parcel.readByte() != 0;
        this.propertyOwnerLandlordFlag = parcel.readByte() != 0;
        this.active = parcel.readByte() != 0;
        String string2 = parcel.readString();
        this.email = string2 != null ? string2 : "";
    }
}
