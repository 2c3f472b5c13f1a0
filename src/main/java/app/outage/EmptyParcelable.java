/*
 * A Parcelable that carries no data. writeToParcel writes nothing and the parcel constructor reads
 * nothing, so every instance comes back from a parcel as a fresh empty object. CREATOR builds
 * instances through that constructor and supplies typed arrays for Parcel array reads; its
 * PreferenceStore argument is ignored.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class EmptyParcelable implements Parcelable {
    public static final EmptyParcelableCreator CREATOR = new EmptyParcelableCreator((PreferenceStore) null);
    public static final class EmptyParcelableCreator implements Parcelable.Creator {
        public EmptyParcelableCreator(PreferenceStore preferenceStore) {
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EmptyParcelable(parcel);
        }

        public Object[] newArray(int i) {
            return new EmptyParcelable[i];
        }
    }

    public EmptyParcelable() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    public EmptyParcelable(Parcel parcel) {
    }
}
