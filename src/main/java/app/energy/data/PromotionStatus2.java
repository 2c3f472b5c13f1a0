package app.energy.data;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing members breaks reading previously
 * stored instances. Strings start as "", PromotionId as 0 and IsLike as false.
 */
public final class PromotionStatus2 implements Serializable {

    @ha.b_2("EnrollCount")
    private String EnrollCount = "";

    @ha.b_2("IsLike")
    private boolean IsLike;

    @ha.b_2("LikeCount")
    private String LikeCount = "";

    @ha.b_2("ProgramStatus")
    private String ProgramStatus = "";

    @ha.b_2("PromotionId")
    private int PromotionId;

    @ha.b_2("Status")
    private String Status = "";

    @ha.b_2("UpdatedCount")
    private String UpdatedCount = "";

    public final String getUpdatedCount() {
        return this.UpdatedCount;
    }

    public final boolean isLike() {
        return this.IsLike;
    }

    public final void setEnrollCount(String str) {
        this.EnrollCount = str;
    }

    /**
     * Setters store values as given, with no null check.
     */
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
