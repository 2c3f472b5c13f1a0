/*
 * Holds six strings for a payment code, description, reference, token, type and detail, parceled
 * in that order. The nested creator hands the Parcel straight to the constructor, which reads the
 * fields back in the same order writeToParcel used and turns any null into an empty string.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import prefs.PreferenceStore;

public final class PaymentInfo implements Parcelable {

    public static final PaymentInfoCreator CREATOR = new PaymentInfoCreator(null);

    public String code;
    public String description;
    public String detail;
    public String reference;
    public String token;
    public String type;

    /**
     * Each field is first set to "" and then overwritten by the matching readString, so the order
     * of reads here must match writeToParcel exactly; a null read, from a field that was null when
     * written, ends up as "".
     */
    public PaymentInfo(Parcel parcel) {
        this.code = "";
        this.description = "";
        this.reference = "";
        this.token = "";
        this.type = "";
        this.detail = "";
        String code = parcel.readString();
        if (code == null) {
            code = "";
        }
        this.code = code;
        String description = parcel.readString();
        if (description == null) {
            description = "";
        }
        this.description = description;
        String reference = parcel.readString();
        if (reference == null) {
            reference = "";
        }
        this.reference = reference;
        String token = parcel.readString();
        if (token == null) {
            token = "";
        }
        this.token = token;
        String type = parcel.readString();
        if (type == null) {
            type = "";
        }
        this.type = type;
        String detail = parcel.readString();
        this.detail = detail != null ? detail : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any change in this sequence must be mirrored in the Parcel constructor, or every later
        // field is read into the wrong slot.
        parcel.writeString(this.code);
        parcel.writeString(this.description);
        parcel.writeString(this.reference);
        parcel.writeString(this.token);
        parcel.writeString(this.type);
        parcel.writeString(this.detail);
    }

    public static final class PaymentInfoCreator implements Parcelable.Creator<PaymentInfo> {
        public PaymentInfoCreator(PreferenceStore marker) {
        }

        @Override
        public PaymentInfo createFromParcel(Parcel parcel) {
            return new PaymentInfo(parcel);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    }
}
