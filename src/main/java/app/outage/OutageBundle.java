/*
 * A Parcelable wrapper that pairs an OutageReport with a MobileValidationDao location. Only
 * location crosses the parcel: writeToParcel writes it as a nested Parcelable and the parcel
 * constructor reads it back. A bundle rebuilt from a parcel therefore has report null until it is
 * set again.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class OutageBundle implements Parcelable {
    public static final OutageBundleCreator CREATOR = new OutageBundleCreator((PreferenceStore) null);
    public OutageReport report;
    public MobileValidationDao location;

    public static final class OutageBundleCreator implements Parcelable.Creator {
        public OutageBundleCreator(PreferenceStore preferenceStore) {
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OutageBundle(parcel);
        }

        public Object[] newArray(int i) {
            return new OutageBundle[i];
        }
    }

    public OutageBundle() {
    }

    /** The outage report the screens show (report). */
    public OutageReport getOutageData() {
        return report;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeParcelable(this.location, i);
    }

    public OutageBundle(Parcel parcel) {
        // The class loader lets readParcelable find the nested type's CREATOR. A location written
        // as null reads back as null.
        this.location = (MobileValidationDao) parcel.readParcelable(MobileValidationDao.class.getClassLoader());
    }
}
