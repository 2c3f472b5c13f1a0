package app.billdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One quarter of the efficiency report's "Quarterly" list: the quarter's label and year, the
 * usage in that quarter and its cost.
 */
public final class QuarterlyUsage implements Parcelable {

    public static final ParcelCreator CREATOR = new ParcelCreator();

    public String quarter = "";

    public String year = "";

    public double usage;

    public double cost;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.quarter);
        parcel.writeString(this.year);
        parcel.writeDouble(this.usage);
        parcel.writeDouble(this.cost);
    }

    public static final class ParcelCreator implements Parcelable.Creator<QuarterlyUsage> {

        /**
         * Reads "Quarter", "Year", "Usage" and "Cost"; a null object gives an empty quarter with
         * zero usage and cost.
         */
        public QuarterlyUsage fromJson(JSONObject json) {
            QuarterlyUsage quarterlyUsage = new QuarterlyUsage();
            if (json == null) {
                return quarterlyUsage;
            }
            quarterlyUsage.quarter = json.optString("Quarter", "");
            quarterlyUsage.year = json.optString("Year", "");
            quarterlyUsage.usage = json.optDouble("Usage", 0.0);
            quarterlyUsage.cost = json.optDouble("Cost", 0.0);
            return quarterlyUsage;
        }

        @Override
        public QuarterlyUsage createFromParcel(Parcel parcel) {
            QuarterlyUsage quarterlyUsage = new QuarterlyUsage();
            quarterlyUsage.quarter = parcel.readString();
            quarterlyUsage.year = parcel.readString();
            quarterlyUsage.usage = parcel.readDouble();
            quarterlyUsage.cost = parcel.readDouble();
            return quarterlyUsage;
        }

        @Override
        public QuarterlyUsage[] newArray(int size) {
            return new QuarterlyUsage[size];
        }
    }
}
