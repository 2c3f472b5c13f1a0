/*
 * Holds one location result for a map. fromJson fills it from a JSON object, and writeToParcel
 * with CREATOR.createFromParcel carries it between Android components. The MapItem methods give
 * map code its LatLng, its name as the title and the fixed kind Snippet. String fields are
 * non-null after the constructor and after createFromParcel.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import maps.MapItem;

public final class LocationSnippet implements MapItem, Parcelable {

    public int locationTypeId;
    public String locationType;
    public int rating;
    public String name;
    public double longitude;
    public double latitude;
    public String fpTitle;
    /**
     * A whole number taken from the JSON Distance value; optLong truncates a fractional value, so
     * 2.7 becomes 2.
     */
    public long distance;
    public String phoneNo;
    public String fpSubtitle;
    public String webSite;

    /**
     * Read from the JSON key rn.
     */
    public int rowNumber;

    /**
     * The defaults keep every String non-null, with rating and rowNumber set to 1 and fixed
     * coordinates; fromJson overwrites all of them.
     */
    public LocationSnippet(){
        this.locationType = "";
        this.rating = 1;
        this.name="";
        this.longitude= -82.1812439;
        this.latitude = 28.2352886;
        this.fpTitle = "";
        this.fpSubtitle = "";
        this.phoneNo="";
        this.webSite="";

        this.rowNumber = 1;
    }

    @Override
    public LatLng getLatLng() {
        // LatLng takes latitude first, although the parcel stores longitude first.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getKind() {
        return "Snippet";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel field for field, since Parcel values carry no
     * names. Swapping latitude and longitude here would silently move the point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationTypeId);
        dest.writeString(locationType);
        dest.writeInt(rating);
        dest.writeString(name);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(fpTitle);
        dest.writeLong(distance);
        dest.writeString(phoneNo);
        dest.writeString(fpSubtitle);
        dest.writeString(webSite);
        dest.writeInt(rowNumber);
    }

    public static final class LocationSnippetCreator implements Parcelable.Creator<LocationSnippet> {
        @Override
        public LocationSnippet createFromParcel(Parcel parcel) {
            LocationSnippet vehicle = new LocationSnippet();
            vehicle.locationTypeId = parcel.readInt();
            String locationType = parcel.readString();
            // Null strings read back as empty, keeping the non-null rule.
            vehicle.locationType = locationType == null ? "" : locationType;
            vehicle.rating = parcel.readInt();
            String name = parcel.readString();
            vehicle.name = name == null ? "" : name;
            vehicle.longitude = parcel.readDouble();
            vehicle.latitude = parcel.readDouble();
            String fpTitle = parcel.readString();
            vehicle.fpTitle = fpTitle == null ? "" : fpTitle;
            vehicle.distance = parcel.readLong();
            String phoneNo = parcel.readString();
            vehicle.phoneNo = phoneNo == null ? "" : phoneNo;
            String fpSubtitle = parcel.readString();
            vehicle.fpSubtitle = fpSubtitle == null ? "" : fpSubtitle;
            String webSite = parcel.readString();
            vehicle.webSite = webSite == null ? "" : webSite;
            vehicle.rowNumber = parcel.readInt();
            return vehicle;
        }

        @Override
        public LocationSnippet[] newArray(int size) {
            return new LocationSnippet[size];
        }

        /**
         * Missing keys get 0, empty strings or NaN. So rating and rowNumber become 0 rather than
         * the constructor's 1, and a missing coordinate becomes NaN rather than the constructor
         * default.
         */
        public LocationSnippet fromJson(JSONObject jsonObject){
            LocationSnippet locationSnippet = new LocationSnippet();
            locationSnippet.locationTypeId = jsonObject.optInt("LocationTypeId",0);
            locationSnippet.locationType = jsonObject.optString("LocationType","");
            locationSnippet.rating = jsonObject.optInt("Rating",0);
            locationSnippet.name = jsonObject.optString("NAME","");
            locationSnippet.latitude = jsonObject.optDouble("Latitude",Double.NaN);
            locationSnippet.longitude = jsonObject.optDouble("Longitude",Double.NaN);
            locationSnippet.fpTitle = jsonObject.optString("FpTitle","");
            locationSnippet.distance = (long)jsonObject.optLong("Distance",(long).0);
            locationSnippet.phoneNo = jsonObject.optString("PhoneNo","");
            locationSnippet.fpSubtitle = jsonObject.optString("FpSubtitle","");
            locationSnippet.webSite = jsonObject.optString("WebSite","");
            locationSnippet.rowNumber = jsonObject.optInt("rn",0);
            return locationSnippet;
        }
    }

    /**
     * Parcelable requires this public static field named CREATOR; the framework looks it up to
     * rebuild instances.
     */
    public static final LocationSnippetCreator CREATOR = new LocationSnippetCreator();

}
