/*
 * An immutable option item holding a code, name, description, detail and two flags, enabled and
 * checked. The FilterOptionItem getters return all of these except checked. The item can be
 * written to and rebuilt from a Parcel. writeToParcel and CREATOR must use the same order: four
 * strings, then the two flags, each written as "1" or "0".
 */
package app.address;

import android.os.Parcel;
import android.os.Parcelable;

import app.fenberen.FilterOptionItem;

import prefs.PreferenceStore;

public class SimpleOptionItem extends FilterOptionItem {
    /**
     * CREATOR builds SimpleOptionItem objects when unparcelled.
     */
    public static final OptionItemCreator CREATOR = new OptionItemCreator(null);
    public final String code;
    /**
     * No getter in this class returns it; it is still written to the parcel.
     */
    public final boolean checked;
    public final String description;
    public final String detail;
    public final boolean enabled;
    public final String name;

    @Override // app.fenberen.FilterOptionItem
    public String getCode() {
        return this.code;
    }

    @Override // app.fenberen.FilterOptionItem
    public String getDetail() {
        return this.detail;
    }

    @Override // app.fenberen.FilterOptionItem
    public String getDescription() {
        return this.description;
    }

    @Override // app.fenberen.FilterOptionItem
    public String getName() {
        return this.name;
    }

    @Override // app.fenberen.FilterOptionItem
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override // app.fenberen.FilterOptionItem, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.detail);
        // The flags are written as strings, and reading compares with "1", so any other value,
        // null included, reads back as false.
        parcel.writeString(this.enabled ? "1" : "0");
        parcel.writeString(this.checked ? "1" : "0");
    }

    // Bit 0x20 of defaults marks "checked" as not given, so it falls back to false
    public SimpleOptionItem(String str, String str2, String str3, String str4, boolean z, boolean z2, int defaults) {
        // For example, defaults 0x20 with z2 true still gives false. createFromParcel passes 0, so
        // the parcelled value is kept.
        boolean checkedValue = (defaults & 0x20) != 0 ? false : z2;
        this.code = str;
        this.name = str2;
        this.description = str3;
        this.detail = str4;
        this.enabled = z;
        this.checked = checkedValue;
    }

    public static final class OptionItemCreator implements Parcelable.Creator<SimpleOptionItem> {
        /**
         * The argument is not used; CREATOR passes null.
         */
        public OptionItemCreator(PreferenceStore marker) {
        }

        @Override // android.os.Parcelable.Creator
        public SimpleOptionItem createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow the written order: code,
            // name, description, detail, enabled, checked.
            return new SimpleOptionItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    "1".equals(parcel.readString()), "1".equals(parcel.readString()), 0);
        }

        @Override // android.os.Parcelable.Creator
        public SimpleOptionItem[] newArray(int i) {
            return new SimpleOptionItem[i];
        }
    }

    @Override // app.fenberen.FilterOptionItem, android.os.Parcelable
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }
}
