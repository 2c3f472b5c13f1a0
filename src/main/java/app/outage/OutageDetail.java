/*
 * Describes one outage for map markers and detail screens. It is built from an outage JSON object
 * plus a response that holds a Table of circuit rows. fromJson copies the scalar fields with
 * defaults, keeps only the Table rows whose Outageid matches the detail's outageId, turns each
 * into a CircuitPoint and orders them by orderBy into relatedItems. The Parcelable code writes and
 * reads eighteen scalar fields in one fixed order. relatedItems is not among them, so a parcelled
 * copy comes back with relatedItems null.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import collections.ListUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import maps.MapItem;
import prefs.PreferenceStore;

public final class OutageDetail implements MapItem, Parcelable {
    public static final OutageDetailCreator CREATOR = new OutageDetailCreator(null);
    /**
     * Integer fields default to 0, which fromJson also uses when a key is missing.
     */
    public int outageId, customerAffected, cityId, serviceTypeId;
    /**
     * Only fromJson sets this field; instances made any other way hold null here.
     */
    public List<CircuitPoint> relatedItems;
    public String zipCode = "", area = "", status = "", restorationTime = "",
            reportInfo = "", outageDate = "", restorationDate = "", outageDateDb = "",
            restorationDateDb = "", circuit = "", cityName = "", title = "";
    /**
     * These defaults apply to direct construction. fromJson replaces them with NaN when
     * OutageLatitude or OutageLongitude is missing.
     */
    public double latitude = 28.535517, longitude = 77.391029;

    @Override
    public LatLng getPosition() {
        // A new LatLng is built from the current fields on every call, so later changes to
        // latitude or longitude show up in the next call.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        // The title is a fixed string that does not depend on any field, and getSnippet works the
        // same way.
        return "Title";
    }

    @Override
    public String getSnippet() {
        return "Snippet";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // createFromParcel follows this write order field by field. Adding, removing or reordering
        // a write needs the same change there, or every later value is read into the wrong field.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.outageId);
        parcel.writeString(this.zipCode);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.title);
        parcel.writeString(this.area);
        parcel.writeString(this.status);
        parcel.writeString(this.restorationTime);
        parcel.writeString(this.reportInfo);
        parcel.writeString(this.outageDate);
        parcel.writeString(this.restorationDate);
        parcel.writeString(this.outageDateDb);
        parcel.writeString(this.restorationDateDb);
        parcel.writeString(this.circuit);
        parcel.writeInt(this.customerAffected);
        parcel.writeInt(this.cityId);
        parcel.writeString(this.cityName);
        parcel.writeInt(this.serviceTypeId);
    }

    public static final class OutageDetailCreator implements Parcelable.Creator {

        // Parameterized constructor
        public OutageDetailCreator(PreferenceStore preferenceStore) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Starting from a fresh instance leaves relatedItems null, and any field that is not
            // read keeps its default.
            OutageDetail outageDetail = new OutageDetail();
            outageDetail.outageId = parcel.readInt();

            // Each string read falls back to an empty string when the parcel held null, so the
            // string fields are never null after unpacking.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            outageDetail.zipCode = readString;

            // The coordinates are read third and fourth, right after zipCode, to match the write
            // order.
            outageDetail.latitude = parcel.readDouble();
            outageDetail.longitude = parcel.readDouble();

            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            outageDetail.title = readString2;

            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = "";
            }
            outageDetail.area = readString3;

            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = "";
            }
            outageDetail.status = readString4;

            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = "";
            }
            outageDetail.restorationTime = readString5;

            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = "";
            }
            outageDetail.reportInfo = readString6;

            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = "";
            }
            outageDetail.outageDate = readString7;

            String readString8 = parcel.readString();
            if (readString8 == null) {
                readString8 = "";
            }
            outageDetail.restorationDate = readString8;

            String readString9 = parcel.readString();
            if (readString9 == null) {
                readString9 = "";
            }
            outageDetail.outageDateDb = readString9;

            String readString10 = parcel.readString();
            if (readString10 == null) {
                readString10 = "";
            }
            outageDetail.restorationDateDb = readString10;

            String readString11 = parcel.readString();
            if (readString11 == null) {
                readString11 = "";
            }
            outageDetail.circuit = readString11;

            // The tail of the parcel is int, int, string, int: customerAffected, cityId, cityName,
            // serviceTypeId.
            outageDetail.customerAffected = parcel.readInt();
            outageDetail.cityId = parcel.readInt();

            String readString12 = parcel.readString();
            if (readString12 == null) {
                readString12 = "";
            }
            outageDetail.cityName = readString12;

            outageDetail.serviceTypeId = parcel.readInt();

            return outageDetail;
        }

        @Override
        public Object[] newArray(int i) {
            return new OutageDetail[i];
        }

        /**
         * jsonObject may be null and is then read as empty. response has no null check and must be
         * non-null, because its Table array is read from it directly.
         */
        public final OutageDetail fromJson(JSONObject jsonObject, JSONObject response) {
            OutageDetail outageDetail = new OutageDetail();

            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            // Keys are matched exactly as written, so Outageid, STATUS and OutagedateDB must match
            // the JSON case for case. A missing key yields 0, an empty string or NaN.
            outageDetail.outageId = jsonObject.optInt("Outageid", 0);

            String optString = jsonObject.optString("ZipCode", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"ZipCode\")");
            outageDetail.zipCode = optString;

            // The detail's own position comes from OutageLatitude and OutageLongitude, while the
            // circuit rows below use Latitude and Longitude.
            outageDetail.latitude = jsonObject.optDouble("OutageLatitude", Double.NaN);
            outageDetail.longitude = jsonObject.optDouble("OutageLongitude", Double.NaN);

            String optString2 = jsonObject.optString("Title", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"Title\")");
            outageDetail.title = optString2;
            String optString3 = jsonObject.optString("Area", "");
            Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"Area\")");
            outageDetail.area = optString3;

            String optString4 = jsonObject.optString("STATUS", "");
            Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"STATUS\")");
            outageDetail.status = optString4;

            String optString5 = jsonObject.optString("RestorationTime", "");
            Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"RestorationTime\")");
            outageDetail.restorationTime = optString5;

            String optString6 = jsonObject.optString("OutageReportInfo", "");
            Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"OutageReportInfo\")");
            outageDetail.reportInfo = optString6;

            String optString7 = jsonObject.optString("Outagedate", "");
            Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"Outagedate\")");
            outageDetail.outageDate = optString7;

            String optString8 = jsonObject.optString("Restorationdate", "");
            Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"Restorationdate\")");
            outageDetail.restorationDate = optString8;

            String optString9 = jsonObject.optString("OutagedateDB", "");
            Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"OutagedateDB\")");
            outageDetail.outageDateDb = optString9;

            String optString10 = jsonObject.optString("RestorationdateDB", "");
            Intrinsics.checkNotNullExpressionValue(optString10, "jsonObject.optString(\"RestorationdateDB\")");
            outageDetail.restorationDateDb = optString10;

            String optString11 = jsonObject.optString("Circuit", "");
            Intrinsics.checkNotNullExpressionValue(optString11, "jsonObject.optString(\"Circuit\")");
            outageDetail.circuit = optString11;

            outageDetail.customerAffected = jsonObject.optInt("CustomerAffected", 0);
            outageDetail.cityId = jsonObject.optInt("CityID", 0);

            String optString12 = jsonObject.optString("CityName", "");
            Intrinsics.checkNotNullExpressionValue(optString12, "jsonObject.optString(\"CityName\")");
            outageDetail.cityName = optString12;

            outageDetail.serviceTypeId = jsonObject.optInt("ServiceTypeID", 0);

            CircuitPoint.CircuitPointCreator creator = CircuitPoint.CREATOR;
            // This is the outage id the rows are matched against. When the detail JSON lacks
            // Outageid it is 0, and every row whose Outageid is 0 or absent is then kept.
            int i = outageDetail.outageId;
            JSONArray table = response.optJSONArray("Table");

            // A missing Table gives an empty array, so relatedItems becomes an empty list rather
            // than null.
            if (table == null) {
                table = new JSONArray();
            }

            Objects.requireNonNull(creator);

            ArrayList arrayList = new ArrayList();

            int count = table.length();

            for (int i2 = 0; i2 < count; i2++) {
                // optJSONObject returns null for an entry that is not an object. Such an entry
                // gets a null id and is skipped by the match below.
                JSONObject row = table.optJSONObject(i2);

                // The id is an Integer rather than an int so that a missing row can be told apart
                // from a row whose Outageid is 0.
                Integer rowOutageId = row != null ? row.optInt("Outageid", 0) : null;

                CircuitPoint fromJson = new CircuitPoint();
                // Example: with outageId 7 and rows {Outageid 7, OrderBy 2}, {Outageid 3, OrderBy
                // 1} and {Outageid 7, OrderBy 1}, only the two id-7 rows are kept. relatedItems
                // then lists OrderBy 1 before OrderBy 2.
                if (rowOutageId != null && rowOutageId == i) {
                    // This parsing copies CircuitPointCreator.fromJson field for field, including
                    // NaN for a missing Latitude or Longitude.
                    fromJson.outageId = row.optInt("Outageid", 0);
                    String zip = row.optString("ZipCode", "");
                    Intrinsics.checkNotNullExpressionValue(zip, "currentJsonObject.optString(\"ZipCode\")");
                    fromJson.zipCode = zip;
                    String circuit = row.optString("Circuit", "");
                    Intrinsics.checkNotNullExpressionValue(circuit, "currentJsonObject.optString(\"Circuit\")");
                    fromJson.circuit = circuit;
                    fromJson.orderBy = row.optInt("OrderBy", 0);
                    fromJson.latitude = row.optDouble("Latitude", Double.NaN);
                    fromJson.longitude = row.optDouble("Longitude", Double.NaN);
                    arrayList.add(fromJson);
                }
            }

            // The matched rows go to ListUtils.sortedWith with OrderByComparator, which compares
            // orderBy in ascending order.
            outageDetail.relatedItems = ListUtils.sortedWith(arrayList, new OrderByComparator<>());

            return outageDetail;
        }
    }
}
