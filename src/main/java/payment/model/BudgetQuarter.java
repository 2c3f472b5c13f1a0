/*
 * Holds a quarter label with its account number, percentage and duration. It is built from a JSON
 * object by CREATOR.fromJson and carried between Android components as a Parcelable.
 */
package payment.model;

import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class BudgetQuarter implements Parcelable {
    public static final BudgetQuarterCreator CREATOR = new BudgetQuarterCreator(null);
    public int accountNumber;
    public int duration;
    public double percentage;
    public String quarter;

    public static final class BudgetQuarterCreator implements Parcelable.Creator<BudgetQuarter> {
        /**
         * The argument is ignored, and CREATOR passes null.
         */
        public BudgetQuarterCreator(PreferenceStore marker) {
        }

        public final BudgetQuarter fromJson(JSONObject jsonObject) {
            BudgetQuarter budgetQuarter = new BudgetQuarter();
            // Missing keys fall back to 0, an empty string or NaN, so absent fields never make
            // fromJson fail. Example: {"Quarter":"Q2"} gives accountNumber 0, quarter Q2,
            // percentage NaN and duration 0.
            budgetQuarter.accountNumber = jsonObject.optInt("AccountNumber", 0);
            String quarter = jsonObject.optString("Quarter", "");
            Intrinsics.checkNotNullExpressionValue(quarter, "jsonObject.optString(\"Quarter\")");
            budgetQuarter.quarter = quarter;
            budgetQuarter.percentage = jsonObject.optDouble("Percentage", Double.NaN);
            // A missing Duration yields 0 here, overriding the constructor's default of 6.
            budgetQuarter.duration = jsonObject.optInt("Duration", 0);
            return budgetQuarter;
        }

        @Override
        public BudgetQuarter createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new BudgetQuarter(parcel);
        }

        @Override
        public BudgetQuarter[] newArray(int size) {
            return new BudgetQuarter[size];
        }
    }

    public BudgetQuarter() {
        // Objects created directly start with an empty quarter and a duration of 6.
        this.quarter = "";
        this.duration = 6;
    }

    public BudgetQuarter(Parcel parcel) {
        this.accountNumber = parcel.readInt();
        String readString = parcel.readString();
        // A null string in the parcel comes back as an empty string, so quarter is never null
        // after unparcelling.
        if (readString == null) {
            readString = "";
        }
        this.quarter = readString;
        this.percentage = parcel.readDouble();
        this.duration = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The field order here must match the parcel constructor exactly; reordering either side
        // misreads the values.
        parcel.writeInt(this.accountNumber);
        parcel.writeString(this.quarter);
        parcel.writeDouble(this.percentage);
        parcel.writeInt(this.duration);
    }
}
