/*
 * Parcelable record of one tracked request, holding a saved id, a type, request and template type
 * ids, a saved date, a transaction id, an encoded saved id and a reason name. It reads the same
 * JSON keys as SavedItem, but TemplateTypeID and EncSavedID are ints here. writeToParcel and the
 * Parcel constructor move the eight fields in one fixed order. ItemCreator, held in CREATOR, lets
 * Android rebuild single items and arrays of them from a Parcel. Equality, hashing and toString
 * cover all eight fields.
 */
package app.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import common.Strings;
import app.address.ChooserUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TrackResponseItem implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to unparcel a Parcelable, so this field
     * must keep that name.
     */
    public static final ItemCreator CREATOR = new ItemCreator(null);
    @SerializedName("SavedID")
    private final int savedId;
    @SerializedName("Type")
    private final String type;
    @SerializedName("RequestTypeId")
    private final int requestTypeId;
    @SerializedName("TemplateTypeID")
    private final int templateTypeId;
    @SerializedName("SavedDate")
    private final String savedDate;
    /**
     * The key is spelled "TrasactionID", as in SavedItem, and Gson matches only that exact string.
     */
    @SerializedName("TrasactionID")
    private final String transactionId;
    @SerializedName("EncSavedID")
    private final int encSavedId;
    @SerializedName("ReasonName")
    private final String reasonName;

    public final String getReasonName() {
        return this.reasonName;
    }

    public final String getSavedDate() {
        return this.savedDate;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, int, int,
     * string, string, int, string. Any mismatch shifts every later read and produces wrong values.
     */
    public TrackResponseItem(Parcel parcel) {
        int savedId = parcel.readInt();
        String type = parcel.readString();
        int requestTypeId = parcel.readInt();
        int templateTypeId = parcel.readInt();
        String savedDate = parcel.readString();
        String transactionId = parcel.readString();
        int encSavedId = parcel.readInt();
        String reasonName = parcel.readString();
        this.savedId = savedId;
        this.type = type;
        this.requestTypeId = requestTypeId;
        this.templateTypeId = templateTypeId;
        this.savedDate = savedDate;
        this.transactionId = transactionId;
        this.encSavedId = encSavedId;
        this.reasonName = reasonName;
    }

    public int describeContents() {
        // 0 means the parcel content includes no file descriptors or other special objects.
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackResponseItem)) {
            return false;
        }
        TrackResponseItem trackResponseItem = (TrackResponseItem) other;
        return this.savedId == trackResponseItem.savedId && Intrinsics.areEqual(this.type, trackResponseItem.type) && this.requestTypeId == trackResponseItem.requestTypeId && this.templateTypeId == trackResponseItem.templateTypeId && Intrinsics.areEqual(this.savedDate, trackResponseItem.savedDate) && Intrinsics.areEqual(this.transactionId, trackResponseItem.transactionId) && this.encSavedId == trackResponseItem.encSavedId && Intrinsics.areEqual(this.reasonName, trackResponseItem.reasonName);
    }

    public int hashCode() {
        int result = Integer.hashCode(this.savedId) * 31;
        String type = this.type;
        // A null string adds 0 before the multiply, so items whose strings came back null from a
        // parcel still hash.
        result = (result + (type == null ? 0 : type.hashCode())) * 31;
        result = ChooserUtils.hashCombine(this.requestTypeId, result, 31);
        result = ChooserUtils.hashCombine(this.templateTypeId, result, 31);
        String savedDate = this.savedDate;
        result = (result + (savedDate == null ? 0 : savedDate.hashCode())) * 31;
        String transactionId = this.transactionId;
        result = (result + (transactionId == null ? 0 : transactionId.hashCode())) * 31;
        result = ChooserUtils.hashCombine(this.encSavedId, result, 31);
        String reasonName = this.reasonName;
        return result + (reasonName != null ? reasonName.hashCode() : 0);
    }

    public String toString() {
        int savedId = this.savedId;
        String type = this.type;
        int requestTypeId = this.requestTypeId;
        int templateTypeId = this.templateTypeId;
        String savedDate = this.savedDate;
        String transactionId = this.transactionId;
        int encSavedId = this.encSavedId;
        String reasonName = this.reasonName;
        StringBuilder builder = new StringBuilder();
        builder.append("TrackResponseList(savedID=");
        builder.append(savedId);
        builder.append(", type=");
        builder.append(type);
        builder.append(", requestTypeId=");
        builder.append(requestTypeId);
        builder.append(", templateTypeID=");
        builder.append(templateTypeId);
        builder.append(", savedDate=");
        // Strings.appendAll adds the saved date, the transaction id and the label for the encoded
        // saved id.
        Strings.appendAll(builder, savedDate, ", trasactionID=", transactionId, ", encSavedID=");
        builder.append(encSavedId);
        builder.append(", reasonName=");
        builder.append(reasonName);
        builder.append(")");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order here defines the parcel layout, so adding or reordering a field needs
        // the same change in the Parcel constructor.
        parcel.writeInt(this.savedId);
        parcel.writeString(this.type);
        parcel.writeInt(this.requestTypeId);
        parcel.writeInt(this.templateTypeId);
        parcel.writeString(this.savedDate);
        parcel.writeString(this.transactionId);
        parcel.writeInt(this.encSavedId);
        parcel.writeString(this.reasonName);
    }

    public static final class ItemCreator implements Parcelable.Creator {
        /**
         * The marker argument is ignored; CREATOR passes null for it.
         */
        public ItemCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Delegates to the Parcel constructor, which reads the eight values in write order.
            return new TrackResponseItem(parcel);
        }

        public Object[] newArray(int size) {
            // Returns an array of nulls of the requested size for Android to fill.
            return new TrackResponseItem[size];
        }
    }
}
