/*
 * A Parcelable holder of an integer code and a text that is never null after either constructor.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelItem implements Parcelable {

    /**
     * Reads code, then text, in the order writeToParcel writes them; a null text becomes empty.
     */
    public ParcelItem(Parcel parcel) {
        this.code = parcel.readInt();
        String txt = parcel.readString();
        this.text = txt != null ? txt : "";
    }

    public ParcelItem() {
        this.text = "";
    }

    public int code;
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeString(this.text);
    }

    public static final class ParcelItemCreator implements Parcelable.Creator<ParcelItem> {
        @Override
        public ParcelItem createFromParcel(Parcel parcel) {
            return new ParcelItem(parcel);
        }

        @Override
        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    }

    /**
     * The framework rebuilds instances through this CREATOR, which calls the Parcel constructor.
     */
    public static final ParcelItemCreator CREATOR = new ParcelItemCreator();

}
