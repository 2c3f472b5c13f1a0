/*
 * A Parcelable holder for the category filter list plus the chosen period, passed between screens
 * as one object. writeToParcel writes the typed list and then the period. The Parcel constructor
 * reads them back in that same order, using MessageCategory.CREATOR for each element.
 */
package app.notification;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageCategoryList implements Parcelable {
    public static final MessageCategoryListCreator CREATOR = new MessageCategoryListCreator(null);
    public ArrayList<MessageCategory> categories;
    /**
     * The period the messages are filtered by (the label of the chosen period); "" for none.
     */
    public String selectedPeriod = "";

    public MessageCategoryList() {
        super();
        // Starts empty rather than null, so callers can add categories directly.
        this.categories = new ArrayList(0);
    }

    @Override
    public int describeContents() {
        byte result = 0;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeTypedList(this.categories);
        dest.writeString(this.selectedPeriod);
    }

    public MessageCategoryList(Parcel parcel) {
        this.categories = new ArrayList(0);
        parcel.readTypedList(this.categories, MessageCategory.CREATOR);
        String period = parcel.readString();
        // A null period read back becomes "", which matches the default meaning no period.
        this.selectedPeriod = period != null ? period : "";
    }

    public static final class MessageCategoryListCreator implements Parcelable.Creator {
        public MessageCategoryListCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new MessageCategoryList(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new MessageCategoryList[size];
        }
    }
}
