/*
 * Carries a contact's name, email, phone and postal address as strings and passes them between
 * Android components as a Parcelable. Every field starts as an empty string, and unparcelling
 * turns any null back into an empty string. So readers get non-null values unless a field is later
 * set to null directly.
 */
package payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class ContactInfo implements Parcelable {
    public static final ContactInfoCreator CREATOR = new ContactInfoCreator(null);
    public String city;
    public String email;
    public String firstName;
    public String lastName;
    public String phone;
    public String state;
    public String street;
    public String zipCode;

    public static final class ContactInfoCreator implements Parcelable.Creator<ContactInfo> {
        /**
         * The argument is ignored, and CREATOR passes null.
         */
        public ContactInfoCreator(PreferenceStore marker) {
        }

        @Override
        public ContactInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the eight strings in exactly the order writeToParcel writes them, firstName
            // first and zipCode last. A change to one method must be mirrored in the other, or the
            // values shift into the wrong fields.
            ContactInfo contactInfo = new ContactInfo();
            // A null string in the parcel, written when a field was null, is restored as an empty
            // string.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            contactInfo.firstName = readString;
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            contactInfo.lastName = readString2;
            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = "";
            }
            contactInfo.email = readString3;
            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = "";
            }
            contactInfo.phone = readString4;
            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = "";
            }
            contactInfo.street = readString5;
            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = "";
            }
            contactInfo.city = readString6;
            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = "";
            }
            contactInfo.state = readString7;
            String readString8 = parcel.readString();
            contactInfo.zipCode = readString8 != null ? readString8 : "";
            return contactInfo;
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    }

    /**
     * Because every field starts as an empty string, a new object parcels without any null
     * strings.
     */
    public ContactInfo() {
        this.firstName = "";
        this.lastName = "";
        this.email = "";
        this.phone = "";
        this.street = "";
        this.city = "";
        this.state = "";
        this.zipCode = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order defines the layout createFromParcel expects; email comes third, after the two
        // name fields.
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.email);
        parcel.writeString(this.phone);
        parcel.writeString(this.street);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.zipCode);
    }
}
