package app.energy.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saving tip (a promotion) as the promotions response lists it: its category, text, image,
 * counters and whether the customer liked it. The text values are kept as the server sends them.
 * tempPromotionId is the tip's 1-based position in the response, and isAdded tells whether the
 * customer added the tip to their plan. Passed to the detail screen as a Parcelable.
 */
public final class BudgetMyBillItem implements Parcelable {
    public String categoryName;
    public String description;
    public String imageUrl;
    public String promotionId;
    public String title;
    public String addedCount;
    public String savingValue;
    public String accountNumber;
    public String likeCount;
    public String shareCount;
    public String promotionLike;
    public String views;
    public int tempPromotionId;
    public boolean isAdded;

    /*
     * The screens read some values under other names. These copies are filled from the fields
     * above by syncAliases(), which the constructor and the promotions parser call once the
     * fields are set; nothing writes them otherwise.
     */
    /** promotionId. */
    public String tipId;
    /** promotionId. */
    public String id;
    /** imageUrl. */
    public String imagePath;
    /** addedCount. */
    public String added;
    /** addedCount. */
    public String enrollCount;
    /** views. */
    public String viewed;
    /** views. */
    public String viewCount;
    /** promotionLike: "1" when the customer liked the tip, "0" when not. */
    public String liked;
    /** promotionLike. */
    public String status;
    /** savingValue. */
    public String savingAmount;
    /** title. */
    public String headerTitle;

    /**
     * Bit n of mask (n = 0..13) leaves the n-th argument out: text values then start as "",
     * tempPromotionId as 0 and isAdded as false.
     */
    public BudgetMyBillItem(String categoryName, String description, String imageUrl, String promotionId,
            String title, String addedCount, String savingValue, String accountNumber, String likeCount,
            String shareCount, String promotionLike, String views, int tempPromotionId, boolean isAdded, int mask) {
        this.categoryName = (mask & 1) != 0 ? "" : categoryName;
        this.description = (mask & 2) != 0 ? "" : description;
        this.imageUrl = (mask & 4) != 0 ? "" : imageUrl;
        this.promotionId = (mask & 8) != 0 ? "" : promotionId;
        this.title = (mask & 16) != 0 ? "" : title;
        this.addedCount = (mask & 32) != 0 ? "" : addedCount;
        this.savingValue = (mask & 64) != 0 ? "" : savingValue;
        this.accountNumber = (mask & 128) != 0 ? "" : accountNumber;
        this.likeCount = (mask & 256) != 0 ? "" : likeCount;
        this.shareCount = (mask & 512) != 0 ? "" : shareCount;
        this.promotionLike = (mask & 1024) != 0 ? "" : promotionLike;
        this.views = (mask & 2048) != 0 ? "" : views;
        this.tempPromotionId = (mask & 4096) != 0 ? 0 : tempPromotionId;
        this.isAdded = (mask & 8192) != 0 ? false : isAdded;
        syncAliases();
    }

    /** Copies the fields into the names the screens read (see the alias fields). */
    public void syncAliases() {
        tipId = promotionId;
        id = promotionId;
        imagePath = imageUrl;
        added = addedCount;
        enrollCount = addedCount;
        viewed = views;
        viewCount = views;
        liked = promotionLike;
        status = promotionLike;
        savingAmount = savingValue;
        headerTitle = title;
    }

    public static final Creator<BudgetMyBillItem> CREATOR = new Creator<BudgetMyBillItem>() {
        @Override
        public BudgetMyBillItem createFromParcel(Parcel parcel) {
            return new BudgetMyBillItem(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt(), parcel.readInt() != 0, 0);
        }

        @Override
        public BudgetMyBillItem[] newArray(int size) {
            return new BudgetMyBillItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(categoryName);
        parcel.writeString(description);
        parcel.writeString(imageUrl);
        parcel.writeString(promotionId);
        parcel.writeString(title);
        parcel.writeString(addedCount);
        parcel.writeString(savingValue);
        parcel.writeString(accountNumber);
        parcel.writeString(likeCount);
        parcel.writeString(shareCount);
        parcel.writeString(promotionLike);
        parcel.writeString(views);
        parcel.writeInt(tempPromotionId);
        parcel.writeInt(isAdded ? 1 : 0);
    }
}
