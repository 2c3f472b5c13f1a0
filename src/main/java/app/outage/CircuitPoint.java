/*
 * Holds one point along an outage circuit (outage id, zip code, circuit name, ordering key and
 * coordinates) and converts it between JSON and a Parcel. fromJson reads a row whose keys are all
 * optional. createFromParcel rebuilds a point from the exact field sequence that writeToParcel
 * emits. OutageDetail parses Table rows of the same shape inline and sorts them by orderBy through
 * OrderByComparator.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class CircuitPoint implements Parcelable {
    public static final CircuitPointCreator CREATOR = new CircuitPointCreator(null);
    /**
     * These defaults last only for points built directly. fromJson overwrites them with NaN when
     * Latitude or Longitude is absent, and parcel reading overwrites them with the values that
     * were sent.
     */
    public double latitude = 28.535517, longitude = 77.391029;
    public int orderBy, outageId;
    public String circuit = "", zipCode = "";

    public static final class CircuitPointCreator implements Parcelable.Creator {

        // Parameterized constructor
        public CircuitPointCreator(PreferenceStore preferenceStore) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            CircuitPoint circuitPoint = new CircuitPoint();

            circuitPoint.outageId = parcel.readInt();

            // A null string in the parcel becomes an empty string, so zipCode and circuit are
            // never null after unpacking.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            circuitPoint.zipCode = readString;

            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            circuitPoint.circuit = readString2;

            // Reads must keep the types and order of writeToParcel: int, string, string, int,
            // double, double. Any mismatch shifts every later field.
            circuitPoint.orderBy = parcel.readInt();
            circuitPoint.latitude = parcel.readDouble();
            circuitPoint.longitude = parcel.readDouble();

            return circuitPoint;
        }

        @Override
        public Object[] newArray(int i) {
            return new CircuitPoint[i];
        }

        public final CircuitPoint fromJson(JSONObject jsonObject) {
            CircuitPoint circuitPoint = new CircuitPoint();

            JSONObject jSONObject;
            // A null input is read as an empty object. That gives outageId 0, empty strings,
            // orderBy 0 and NaN coordinates.
            if (jsonObject == null) {
                jSONObject = new JSONObject();
            } else {
                jSONObject = jsonObject;
            }

            // Keys are matched exactly as written, including the spelling Outageid. A missing key
            // yields the default given here.
            circuitPoint.outageId = jSONObject.optInt("Outageid", 0);
            String optString = jSONObject.optString("ZipCode", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"ZipCode\")");
            circuitPoint.zipCode = optString;

            String optString2 = jSONObject.optString("Circuit", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"Circuit\")");
            circuitPoint.circuit = optString2;

            circuitPoint.orderBy = jSONObject.optInt("OrderBy", 0);
            circuitPoint.latitude = jSONObject.optDouble("Latitude", Double.NaN);
            circuitPoint.longitude = jSONObject.optDouble("Longitude", Double.NaN);

            return circuitPoint;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.outageId);
        parcel.writeString(this.zipCode);
        parcel.writeString(this.circuit);
        parcel.writeInt(this.orderBy);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }
}
