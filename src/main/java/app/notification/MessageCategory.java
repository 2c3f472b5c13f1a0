/*
 * A selectable message category, made of a numeric id, a label and a selected flag, that travels
 * between screens as a Parcelable and compares by value. writeToParcel and the creator both use
 * the order id, label, selected byte. equals and hashCode both use all three fields, so two
 * categories that differ only in selection are not equal.
 */
package app.notification;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.success.ResourceUtils;

public final class MessageCategory implements Parcelable {
    public static final MessageCategoryCreator CREATOR = new MessageCategoryCreator(null);
    public final int categoryId;
    public final String label;
    /**
     * Mutable, unlike the id and label, so toggling it changes equals and hashCode. A category
     * held in a hash-based set must be removed before it is toggled.
     */
    public boolean selected;

    public MessageCategory(int categoryId, String label, boolean selected) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.categoryId = categoryId;
        this.label = label;
        this.selected = selected;
    }

    /**
     * A category that is not selected.
     */
    public MessageCategory(int categoryId, String label) {
        this(categoryId, label, false);
    }

    public MessageCategory(int categoryId, String label, boolean selected, int mask) {
        // When bit 4 of mask is set, the selected argument is ignored and the category starts
        // unselected. For example, mask 4 with selected true gives false, while mask 0 keeps true.
        this(categoryId, label, (mask & 4) != 0 ? false : selected);
    }

    @Override
    public int describeContents() {
        int result = 0;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeInt(this.categoryId);
        dest.writeString(this.label);

        // Stored as a byte, 1 for true and 0 for false. The creator treats any non-zero byte as
        // true.
        byte selectedByte;
        if (this.selected) {
            selectedByte = (byte)1;
        } else {
            selectedByte = (byte)0;
        }

        dest.writeByte(selectedByte);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageCategory)) {
            return false;
        }
        MessageCategory that = (MessageCategory) other;
        if (this.categoryId != that.categoryId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
        }
        return this.selected == that.selected;
    }

    @Override
    public int hashCode() {
        // Combines categoryId, then the label through ResourceUtils.combineHash, then adds 1 when
        // the category is selected.
        int result = Integer.hashCode(this.categoryId) * 31;
        int combined = ResourceUtils.combineHash(this.label, result, 31);
        int selectedValue = this.selected ? 1 : 0;
        return combined + (selectedValue != 0 ? 1 : selectedValue);
    }

    @Override
    public String toString() {
        return "MessageCategory(categoryId=" + this.categoryId + ", label=" + this.label + ", selected=" + this.selected + ")";
    }

    public static final class MessageCategoryCreator implements Parcelable.Creator {
        public MessageCategoryCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int categoryId = parcel.readInt();
            String label = parcel.readString();
            // A null label read back becomes "", because the constructor rejects null labels.
            if (label == null) {
                label = "";
            }
            return new MessageCategory(categoryId, label, parcel.readByte() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return (Object[])(new MessageCategory[size]);
        }
    }
}
