/*
 * Holds five attempt counts, one per verification method, read from JSON or moved through an
 * Android Parcel. writeToParcel and the Parcel constructor both use the order date of birth, last
 * four, tax id, pin, linked accounts. That order differs from the field declaration order, so both
 * lists must change together.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VerificationCounts implements Parcelable {
    /**
     * The constructor argument is unused.
     */
    public static final VerificationCountsCreator CREATOR = new VerificationCountsCreator(null);
    public int dateOfBirthCount;
    public int lastFourSocialCount;
    public int linkedAcctsCount;
    public int pinCount;
    public int taxIdCount;

    public static final class VerificationCountsCreator implements Parcelable.Creator<VerificationCounts> {
        public VerificationCountsCreator(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * A missing key gives 0; a numeric value such as 3.0, or the string "3", is coerced to 3
         * by optInt.
         */
        public final VerificationCounts fromJsonObject(JSONObject jsonObject) {
            VerificationCounts verificationCounts = new VerificationCounts();
            verificationCounts.dateOfBirthCount = jsonObject.optInt("dateOfBirthCount", 0);
            verificationCounts.lastFourSocialCount = jsonObject.optInt("lastFourSocialCount", 0);
            verificationCounts.taxIdCount = jsonObject.optInt("taxIdCount", 0);
            verificationCounts.pinCount = jsonObject.optInt("pinCount", 0);
            verificationCounts.linkedAcctsCount = jsonObject.optInt("linkedAcctsCount", 0);
            return verificationCounts;
        }

        @Override
        public VerificationCounts createFromParcel(Parcel parcel) {
            return new VerificationCounts(parcel);
        }

        @Override
        public VerificationCounts[] newArray(int size) {
            return new VerificationCounts[size];
        }
    }

    public VerificationCounts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each count is written as a 4-byte int; flags is unused.
        parcel.writeInt(this.dateOfBirthCount);
        parcel.writeInt(this.lastFourSocialCount);
        parcel.writeInt(this.taxIdCount);
        parcel.writeInt(this.pinCount);
        parcel.writeInt(this.linkedAcctsCount);
    }

    public VerificationCounts(Parcel parcel) {
        // Must read in exactly the order writeToParcel writes; swapping two reads would silently
        // swap their counts.
        this.dateOfBirthCount = parcel.readInt();
        this.lastFourSocialCount = parcel.readInt();
        this.taxIdCount = parcel.readInt();
        this.pinCount = parcel.readInt();
        this.linkedAcctsCount = parcel.readInt();
    }
}
