/*
 * Three integer counts read from a JSON object or restored from a Parcel. The Creator builds
 * instances both ways, fromJson for server data and createFromParcel for saved or passed state.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class OutageCounts implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    public int totalOutage;
    public int accountNumberIsNumeric;
    public int totalCustomersServed;

    @Override
    public int describeContents() {
        return 0;
    }

    public OutageCounts() {
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "parcel");
        // The write order here must match the read order in the Parcel constructor below, or the
        // values land in the wrong fields.
        out.writeInt(this.totalOutage);
        out.writeInt(this.accountNumberIsNumeric);
        out.writeInt(this.totalCustomersServed);
    }

    public OutageCounts(Parcel parcel) {
        this.totalOutage = parcel.readInt();
        this.accountNumberIsNumeric = parcel.readInt();
        this.totalCustomersServed = parcel.readInt();
    }

    public static final class Creator implements Parcelable.Creator<OutageCounts> {
        public Creator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final OutageCounts fromJson(JSONObject jsonObject) {
            OutageCounts outageCounts = new OutageCounts();

            // A null object is swapped for an empty one, so every count comes back as 0 rather
            // than throwing.
            JSONObject jsonObject2 = jsonObject == null ? new JSONObject() : jsonObject;
            // optInt falls back to 0 when a key is missing or its value is not numeric.
            outageCounts.totalOutage = jsonObject2.optInt("TotalOutage", 0);
            outageCounts.accountNumberIsNumeric = jsonObject2.optInt("AccountNumberIsNumeric", 0);
            outageCounts.totalCustomersServed = jsonObject2.optInt("TotalCusomerServed", 0);

            return outageCounts;
        }

        @Override
        public OutageCounts createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OutageCounts(parcel);
        }

        @Override
        public OutageCounts[] newArray(int size) {
            return new OutageCounts[size];
        }
    }


}
