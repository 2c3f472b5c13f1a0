/*
 * Holds a location record of seventeen string fields that can also be placed on a map through
 * MapItem. fromJson reads each field by key: a missing key gives "" through
 * StringHelpersKt.trimmedOrEmpty, and a null object is treated as empty. Parcel writing and
 * reading share one field order. For the map, getTitle gives locationName, getAddress gives
 * address1, and getLatLng parses the latitude and longitude text on every call. Coordinates
 * therefore stay strings and become numbers only when a map position is asked for.
 */
package dorletix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import maps.MapItem;

import account.session.StringHelpersKt;

public final class LocationModel implements Parcelable, MapItem {
    public String locationId = "";
    public String locationName = "";
    public String address1 = "";
    public String address2 = "";
    public String cityId = "";
    public String zipcode = "";
    /**
     * The constructor defaults "0.00" parse to 0.0. fromJson replaces them with "" when the keys
     * are missing, and getLatLng turns that into 0.0 as well.
     */
    public String latitude = "0.00";
    public String longitude = "0.00";
    public String rate = "";
    public String accountNumber = "";
    public String stateId = "";
    public String isActive = "";
    public String unitOfMeasure = "";
    public String distance = "";
    public String radius = "";
    public String message = "";
    public String status = "";
    /**
     * Reads the seventeen strings in writeToParcel's order.
     */
    public static final Parcelable.Creator<LocationModel> CREATOR = new Parcelable.Creator<LocationModel>() {
        @Override // android.os.Parcelable.Creator
        public LocationModel createFromParcel(Parcel parcel) {
            LocationModel locationModel = new LocationModel();
            locationModel.locationId = parcel.readString();
            locationModel.locationName = parcel.readString();
            locationModel.address1 = parcel.readString();
            locationModel.address2 = parcel.readString();
            locationModel.cityId = parcel.readString();
            locationModel.zipcode = parcel.readString();
            locationModel.latitude = parcel.readString();
            locationModel.longitude = parcel.readString();
            locationModel.rate = parcel.readString();
            locationModel.accountNumber = parcel.readString();
            locationModel.stateId = parcel.readString();
            locationModel.isActive = parcel.readString();
            locationModel.unitOfMeasure = parcel.readString();
            locationModel.distance = parcel.readString();
            locationModel.radius = parcel.readString();
            locationModel.message = parcel.readString();
            locationModel.status = parcel.readString();
            return locationModel;
        }

        @Override // android.os.Parcelable.Creator
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    public static final LocationModel fromJson(JSONObject jsonObject) {
        LocationModel locationModel = new LocationModel();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        locationModel.locationId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("LocationID", ""));
        locationModel.locationName = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("LocationName", ""));
        locationModel.address1 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Address1", ""));
        locationModel.address2 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Address2", ""));
        locationModel.cityId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CityId", ""));
        locationModel.zipcode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Zipcode", ""));
        locationModel.latitude = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Latitude", ""));
        locationModel.longitude = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Longitude", ""));
        locationModel.rate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Rate", ""));
        locationModel.accountNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("AccountNumber", ""));
        locationModel.stateId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("StateID", ""));
        locationModel.isActive = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("IsActive", ""));
        // The unit of measure is read from the key "UOM".
        locationModel.unitOfMeasure = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("UOM", ""));
        locationModel.distance = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Distance", ""));
        locationModel.radius = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Radius", ""));
        locationModel.message = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Message", ""));
        locationModel.status = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Status", ""));
        return locationModel;
    }

    @Override // maps.MapItem
    public String getAddress() {
        // Only address1 is given as the map address; address2 is left out.
        return this.address1;
    }

    /**
     * A coordinate that is "" or other non-numeric text falls back to 0.0, so a location parsed
     * without coordinates is placed as with the constructor defaults, which give (0.0, 0.0).
     */
    @Override // maps.MapItem
    public LatLng getLatLng() {
        // For example, latitude "40.25" and longitude "abc" give LatLng(40.25, 0.0).
        String latitudeText = this.latitude;
        Double vOfLatitude = latitudeText != null ? parseCoordinate(latitudeText) : null;
        double vOfLatitude2 = vOfLatitude;
        String longitudeText = this.longitude;
        Double vOfLongitude = null;
        if (longitudeText != null) {
            vOfLongitude = parseCoordinate(longitudeText);
        }
        return new LatLng(vOfLatitude2, vOfLongitude);
    }

    /**
     * Callers pass only non-null text, because parseDouble throws NullPointerException on null,
     * which this catch would not handle.
     */
    private static double parseCoordinate(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    @Override // maps.MapItem
    public String getTitle() {
        return this.locationName;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.locationId);
        parcel.writeString(this.locationName);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.cityId);
        parcel.writeString(this.zipcode);
        // Coordinates are written as their text, not as parsed numbers, so a round trip keeps ""
        // or "0.00" exactly.
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
        parcel.writeString(this.rate);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.stateId);
        parcel.writeString(this.isActive);
        parcel.writeString(this.unitOfMeasure);
        parcel.writeString(this.distance);
        parcel.writeString(this.radius);
        parcel.writeString(this.message);
        parcel.writeString(this.status);
    }
}
