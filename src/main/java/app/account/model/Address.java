/*
 * Carries one postal address as 23 string parts and two flags, and moves it through an Android
 * Parcel. writeToParcel and AddressCreator.createFromParcel walk the same fixed order: 20 strings,
 * the overridden byte, three more strings, then the empty byte, so the two must change together.
 * Every string field starts as "" and a null read from a parcel becomes "", so a parcelled copy
 * holds no null strings. toString joins address1, city, state and zip into a two-line label.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Address implements Parcelable {
    /**
     * Parcelable requires a public static CREATOR field; the constructor argument is unused, so
     * null is passed.
     */
    public static final AddressCreator CREATOR = new AddressCreator(null);
    public String address1;
    public String address2;
    public String addressLine1;
    public String addressLine2;
    public String addressType;
    public String additionalText;
    public String apartment;
    public String buildingNumber;
    public String city;
    /**
     * empty and overridden are the only non-string fields; each travels through a parcel as one
     * byte, 1 for true.
     */
    public boolean empty;
    public boolean overridden;
    public String poBoxNumber;
    public String ruralBox;
    public String ruralRoute;
    public String state;
    public String streetDirectionalPrefix;
    public String streetDirectionalSuffix;
    public String streetName;
    public String streetNumber;
    public String streetPrefix;
    public String streetSuffix;
    public String suite;
    public String zip;
    public String zipPlusFour;
    /**
     * lot gets its "" from this initializer rather than from the constructor; both run for every
     * new Address.
     */
    public String lot = "";

    /**
     * Rebuilds an Address from the values that writeToParcel produced; it holds no state of its
     * own.
     */
    public static final class AddressCreator implements Parcelable.Creator<Address> {
        public AddressCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public Address createFromParcel(Parcel parcel) {
            // Starts from the no-argument constructor, then overwrites every field, so the
            // defaults only matter when a read returns null.
            Address address = new Address();
            String readString = parcel.readString();
            // Parcel.readString returns null for a null string written earlier; mapping it to ""
            // keeps fields non-null, so an Address whose city was set to null comes back with an
            // empty city.
            if (readString == null) {
                readString = "";
            }
            address.city = readString;
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            address.state = readString2;
            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = "";
            }
            address.zip = readString3;
            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = "";
            }
            address.addressType = readString4;
            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = "";
            }
            address.streetNumber = readString5;
            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = "";
            }
            address.streetPrefix = readString6;
            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = "";
            }
            address.streetName = readString7;
            String readString8 = parcel.readString();
            if (readString8 == null) {
                readString8 = "";
            }
            address.streetSuffix = readString8;
            String readString9 = parcel.readString();
            if (readString9 == null) {
                readString9 = "";
            }
            address.streetDirectionalSuffix = readString9;
            String readString10 = parcel.readString();
            if (readString10 == null) {
                readString10 = "";
            }
            address.apartment = readString10;
            String readString11 = parcel.readString();
            if (readString11 == null) {
                readString11 = "";
            }
            address.buildingNumber = readString11;
            String readString12 = parcel.readString();
            if (readString12 == null) {
                readString12 = "";
            }
            address.suite = readString12;
            String readString13 = parcel.readString();
            if (readString13 == null) {
                readString13 = "";
            }
            address.poBoxNumber = readString13;
            String readString14 = parcel.readString();
            if (readString14 == null) {
                readString14 = "";
            }
            address.ruralRoute = readString14;
            String readString15 = parcel.readString();
            if (readString15 == null) {
                readString15 = "";
            }
            address.ruralBox = readString15;
            String readString16 = parcel.readString();
            if (readString16 == null) {
                readString16 = "";
            }
            address.additionalText = readString16;
            String readString17 = parcel.readString();
            if (readString17 == null) {
                readString17 = "";
            }
            address.zipPlusFour = readString17;
            String readString18 = parcel.readString();
            if (readString18 == null) {
                readString18 = "";
            }
            address.streetDirectionalPrefix = readString18;
            String readString19 = parcel.readString();
            if (readString19 == null) {
                readString19 = "";
            }
            address.addressLine1 = readString19;
            String readString20 = parcel.readString();
            if (readString20 == null) {
                readString20 = "";
            }
            address.addressLine2 = readString20;
            // A single byte where nonzero means true; it sits between addressLine2 and lot,
            // matching the write side.
            address.overridden = parcel.readByte() != 0;
            String readString21 = parcel.readString();
            if (readString21 == null) {
                readString21 = "";
            }
            address.lot = readString21;
            String readString22 = parcel.readString();
            if (readString22 == null) {
                readString22 = "";
            }
            address.address1 = readString22;
            String readString23 = parcel.readString();
            if (readString23 == null) {
                readString23 = "";
            }
            address.address2 = readString23;
            // The last value read; a read out of step with writeToParcel would misplace this and
            // later values in the same parcel.
            address.empty = parcel.readByte() != 0;
            return address;
        }

        /**
         * Lets the framework allocate typed arrays; the slots start null.
         */
        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    }

    /**
     * Sets 22 strings to ""; lot is already "" from its initializer, and both booleans default to
     * false.
     */
    public Address() {
        String str = "";
        this.city = str;
        this.state = str;
        this.zip = str;
        this.addressType = str;
        this.streetNumber = str;
        this.streetPrefix = str;
        this.streetName = str;
        this.streetSuffix = str;
        this.streetDirectionalSuffix = str;
        this.apartment = str;
        this.buildingNumber = str;
        this.suite = str;
        this.poBoxNumber = str;
        this.ruralRoute = str;
        this.ruralBox = str;
        this.additionalText = str;
        this.zipPlusFour = str;
        this.streetDirectionalPrefix = str;
        this.addressLine1 = str;
        this.addressLine2 = str;
        this.address1 = str;
        this.address2 = str;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses only address1, city, state and zip: with address1 "12 Oak Rd", city "Elmton", state
     * "KS" and zip "66000" it returns "\n 12 Oak Rd \n Elmton,KS 66000", with a leading newline
     * and no space after the comma. A null field prints as "null".
     */
    @Override
    public String toString() {
        String address1 = this.address1;
        String city = this.city;
        String state = this.state;
        String zip = this.zip;
        return "\n " + address1 + " \n " + city + "," + state + " " + zip;
    }

    /**
     * Writes every field in the order createFromParcel reads them; flags is unused. A null string
     * is written as null and read back as "".
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.zip);
        parcel.writeString(this.addressType);
        parcel.writeString(this.streetNumber);
        parcel.writeString(this.streetPrefix);
        parcel.writeString(this.streetName);
        parcel.writeString(this.streetSuffix);
        parcel.writeString(this.streetDirectionalSuffix);
        parcel.writeString(this.apartment);
        parcel.writeString(this.buildingNumber);
        parcel.writeString(this.suite);
        parcel.writeString(this.poBoxNumber);
        parcel.writeString(this.ruralRoute);
        parcel.writeString(this.ruralBox);
        parcel.writeString(this.additionalText);
        parcel.writeString(this.zipPlusFour);
        parcel.writeString(this.streetDirectionalPrefix);
        parcel.writeString(this.addressLine1);
        parcel.writeString(this.addressLine2);
        parcel.writeByte(this.overridden ? (byte) 1 : (byte) 0);
        parcel.writeString(this.lot);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeByte(this.empty ? (byte) 1 : (byte) 0);
    }
}
