/*
 * Models an outage summary for an area such as a state, city or zip code, and the summary can
 * contain child summaries of the same type. fromJson reads the flat fields and parses the
 * Summaries array recursively into summaries, keeping the raw array as well. The Parcelable code
 * writes and reads the fields in one fixed order and nests the child summaries through
 * writeTypedList and createTypedArrayList with the same CREATOR. fromJson never sets label or
 * selected, so they keep an empty string and false unless a parcel read or a caller sets them.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class OutageSummary implements Parcelable {
    public static final OutageSummaryCreator CREATOR = new OutageSummaryCreator((PreferenceStore) null);
    /**
     * This list is never null on a new or unpacked instance, because both the constructor and
     * createFromParcel supply an empty list.
     */
    public ArrayList<OutageSummary> summaries;
    public String stateName = "", cityName = "", zipCode = "", label = "", createDate = "", updateDate = "";
    public JSONArray rawSummaries;
    /**
     * isActive is kept as the JSON string value and is not converted to a boolean.
     */
    public String isActive = "";
    public double latitude, longitude;
    /**
     * The integer fields default to 0, and missing JSON keys also give 0.
     */
    public int outageSummaryId, accountAffected, totalCustomer, totalCustomerServed, totalCustomerAffected;
    public boolean countyChecked, selected;

    public static final class OutageSummaryCreator implements Parcelable.Creator {

        // Parameterized constructor
        public OutageSummaryCreator(PreferenceStore preferenceStore) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            OutageSummary outageSummary = new OutageSummary();

            // Reads follow the order of writeToParcel exactly: id, three strings, two ints, four
            // strings, two doubles, two flag bytes, the child list and two ints. Any change must
            // be made on both sides.
            outageSummary.outageSummaryId = parcel.readInt();
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            outageSummary.stateName = readString;

            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            outageSummary.cityName = readString2;

            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = "";
            }
            outageSummary.zipCode = readString3;

            outageSummary.accountAffected = parcel.readInt();
            outageSummary.totalCustomer = parcel.readInt();

            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = "";
            }
            outageSummary.label = readString4;

            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = "";
            }
            outageSummary.createDate = readString5;

            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = "";
            }
            outageSummary.updateDate = readString6;

            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = "";
            }
            outageSummary.isActive = readString7;

            outageSummary.latitude = parcel.readDouble();
            outageSummary.longitude = parcel.readDouble();

            // Flags travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
            // as true.
            outageSummary.countyChecked = parcel.readByte() != 0;
            outageSummary.selected = parcel.readByte() != 0;

            // Child summaries are unpacked with this same CREATOR, so the nesting matches whatever
            // was written. A null list read here becomes an empty list.
            ArrayList createTypedArrayList = parcel.createTypedArrayList(OutageSummary.CREATOR);
            if (createTypedArrayList == null) {
                createTypedArrayList = new ArrayList();
            }
            outageSummary.summaries = createTypedArrayList;

            outageSummary.totalCustomerServed = parcel.readInt();
            outageSummary.totalCustomerAffected = parcel.readInt();

            return outageSummary;
        }

        @Override
        public Object[] newArray(int i) {
            return new OutageSummary[i];
        }

        /**
         * jSONObject must be non-null, because it is read without a check. The nested calls below
         * receive each element of Summaries.
         */
        public final OutageSummary fromJson(JSONObject jSONObject) {
            OutageSummary outageSummary = new OutageSummary();
            // Missing keys yield 0, an empty string, false, or NaN for the coordinates.
            outageSummary.outageSummaryId = jSONObject.optInt("OutageSummaryId", 0);

            String optString = jSONObject.optString("StateName", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jSONObject.optString(\"StateName\")");
            outageSummary.stateName = optString;

            outageSummary.accountAffected = jSONObject.optInt("AccountAffected", 0);
            outageSummary.totalCustomer = jSONObject.optInt("TotalCustomer", 0);

            String optString2 = jSONObject.optString("ZipCode", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "jSONObject.optString(\"ZipCode\")");
            outageSummary.zipCode = optString2;

            String optString3 = jSONObject.optString("IsActive", "");
            Intrinsics.checkNotNullExpressionValue(optString3, "jSONObject.optString(\"IsActive\")");
            outageSummary.isActive = optString3;

            String optString4 = jSONObject.optString("CreateDate", "");
            Intrinsics.checkNotNullExpressionValue(optString4, "jSONObject.optString(\"CreateDate\")");
            outageSummary.createDate = optString4;

            String optString5 = jSONObject.optString("UpdateDate", "");
            Intrinsics.checkNotNullExpressionValue(optString5, "jSONObject.optString(\"UpdateDate\")");
            outageSummary.updateDate = optString5;

            JSONArray summariesArray = jSONObject.optJSONArray("Summaries");
            if (summariesArray == null) {
                summariesArray = new JSONArray();
            }
            // Kept alongside the parsed summaries but never parcelled, so after a parcel round
            // trip it is an empty JSONArray while summaries survive.
            outageSummary.rawSummaries = summariesArray;

            String optString6 = jSONObject.optString("CityName", "");
            Intrinsics.checkNotNullExpressionValue(optString6, "jSONObject.optString(\"CityName\")");
            outageSummary.cityName = optString6;

            outageSummary.countyChecked = jSONObject.optBoolean("countyChecked", false);
            outageSummary.latitude = jSONObject.optDouble("Latitude", Double.NaN);
            outageSummary.longitude = jSONObject.optDouble("Longitude", Double.NaN);
            outageSummary.totalCustomerServed = jSONObject.optInt("TotalCusomerServed", 0);

            // Only a non-empty Summaries array replaces the default list, so a summary without
            // children keeps the empty list from the constructor.
            if (!(outageSummary.rawSummaries.length() <= 0)) {
                outageSummary.summaries = new ArrayList(outageSummary.rawSummaries.length());

                int count = outageSummary.rawSummaries.length();
                for (int i = 0; i < count; i++) {
                    ArrayList arrayList = outageSummary.summaries;
                    // Each child is parsed by this same method, so a child with its own Summaries
                    // nests one level deeper. Example: a state with two cities, one of which lists
                    // three zips, gives summaries of size 2, and that city gets summaries of size
                    // 3. An element that is not an object yields null, and the next check throws.
                    JSONObject summaryJson = outageSummary.rawSummaries.optJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(summaryJson, "outageInformation.summaries.optJSONObject(i)");
                    arrayList.add(fromJson(summaryJson));
                }
            }

            // This value is read straight from the JSON, independent of the children, and is not a
            // sum of child values.
            outageSummary.totalCustomerAffected = jSONObject.optInt("TotalCustomerAffected", 0);

            return outageSummary;
        }
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // createFromParcel mirrors the write order below, one field at a time.
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.outageSummaryId);
        parcel.writeString(this.stateName);
        parcel.writeString(this.cityName);
        parcel.writeString(this.zipCode);
        parcel.writeInt(this.accountAffected);
        parcel.writeInt(this.totalCustomer);
        parcel.writeString(this.label);
        parcel.writeString(this.createDate);
        parcel.writeString(this.updateDate);
        parcel.writeString(this.isActive);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeByte(this.countyChecked ? (byte) 1 : 0);
        parcel.writeByte(this.selected ? (byte) 1 : 0);
        // Each child is written by its own writeToParcel, so the whole tree is written depth-first
        // into this parcel.
        parcel.writeTypedList(this.summaries);
        parcel.writeInt(this.totalCustomerServed);
        parcel.writeInt(this.totalCustomerAffected);
    }

    /**
     * Both collections start out empty, so fromJson and the parcel reader can leave them alone
     * when there is nothing to fill.
     */
    public OutageSummary() {
        this.rawSummaries = new JSONArray();
        this.summaries = new ArrayList<>();
    }
}
