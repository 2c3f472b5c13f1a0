/*
 * Parcelable response that carries no fields; it only marks that a call succeeded with an empty
 * body.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyResponse implements MobileValidationDao {
    public static final Creator CREATOR = new Creator(null);

    @Override
    public int describeContents() {
        return 0;
    }

    public EmptyResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing is written here, and the Parcel constructor reads nothing back, so the two stay
        // in step.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    public EmptyResponse(Parcel parcel) {
    }

    public static final class Creator implements Parcelable.Creator<EmptyResponse> {
        /**
         * The marker argument is ignored; CREATOR passes null.
         */
        public Creator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public EmptyResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EmptyResponse(parcel);
        }

        @Override
        public EmptyResponse[] newArray(int size) {
            return new EmptyResponse[size];
        }

    }
}
