/*
 * Holds a promotion's like flag, counts and status strings as Serializable fields tied to JSON
 * keys by Gson's SerializedName. The strings start as "" and IsLike starts as false. The setters
 * store values as given, with no conversion or checks.
 */
package app.energy.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PromotionLikeStatus implements Serializable {

    /**
     * The counts are kept as text, matching how the JSON keys are typed in these fields.
     */
    @SerializedName("EnrollCount")
    private String EnrollCount = "";

    @SerializedName("IsLike")
    private boolean IsLike;

    @SerializedName("LikeCount")
    private String LikeCount = "";

    @SerializedName("ProgramStatus")
    private String ProgramStatus = "";

    /**
     * When read through Gson, this int field needs a JSON number or a numeric string under this
     * key.
     */
    @SerializedName("PromotionId")
    private int PromotionId;

    @SerializedName("Status")
    private String Status = "";

    @SerializedName("UpdatedCount")
    private String UpdatedCount = "";

    public final String getUpdatedCount() {
        return this.UpdatedCount;
    }

    /**
     * Uses the JavaBean form for boolean getters and pairs with setLike.
     */
    public final boolean isLike() {
        return this.IsLike;
    }

    public final void setEnrollCount(String str) {
        this.EnrollCount = str;
    }

    public final void setLike(boolean like) {
        this.IsLike = like;
    }

    public final void setLikeCount(String str) {
        this.LikeCount = str;
    }

    public final void setProgramStatus(String str) {
        this.ProgramStatus = str;
    }

    public final void setPromotionId(int promotionId) {
        this.PromotionId = promotionId;
    }

    public final void setStatus(String str) {
        this.Status = str;
    }

    public final void setUpdatedCount(String str) {
        this.UpdatedCount = str;
    }
}
