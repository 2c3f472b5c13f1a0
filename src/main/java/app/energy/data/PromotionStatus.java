/*
 * Serializable promotion state with Gson key mappings, holding an id, status strings, like and
 * enroll counts, and a like flag. The string setters reject null through Kotlin intrinsics, so
 * those fields stay non-null when written through the setters. Gson writes fields directly and
 * bypasses these setters.
 */
package app.energy.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PromotionStatus implements Serializable {
    /**
     * promotionId is an int, so a missing PromotionId key leaves it at 0 when Gson fills the
     * object.
     */
    @SerializedName("PromotionId")
    private int promotionId;
    @SerializedName("Status")
    private String status = "";
    @SerializedName("UpdatedCount")
    private String updatedCount = "";
    @SerializedName("ProgramStatus")
    private String programStatus = "";
    @SerializedName("IsLike")
    private boolean like;
    /**
     * LikeCount and EnrollCount are held as strings, not numbers, so incrementing a count means
     * parsing it and storing the new text.
     */
    @SerializedName("LikeCount")
    private String likeCount = "";
    @SerializedName("EnrollCount")
    private String enrollCount = "";

    public final String getLikeCount() {
        return this.likeCount;
    }

    public final String getUpdatedCount() {
        return this.updatedCount;
    }

    public final void setEnrollCount(String enrollCount) {
        // "<set-?>" is the parameter name reported in the NullPointerException message when the
        // argument is null.
        Intrinsics.checkNotNullParameter(enrollCount, "<set-?>");
        this.enrollCount = enrollCount;
    }

    /**
     * like has no getter here, so it is only read back through serialization.
     */
    public final void setLike(boolean like) {
      this.like = like;
    }

    public final void setLikeCount(String likeCount) {
        Intrinsics.checkNotNullParameter(likeCount, "<set-?>");
        this.likeCount = likeCount;
    }

    public final void setProgramStatus(String programStatus) {
        Intrinsics.checkNotNullParameter(programStatus, "<set-?>");
        this.programStatus = programStatus;
    }

    public final void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setUpdatedCount(String updatedCount) {
        Intrinsics.checkNotNullParameter(updatedCount, "<set-?>");
        this.updatedCount = updatedCount;
    }
}
