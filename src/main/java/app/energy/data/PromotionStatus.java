package app.energy.data;

import java.io.Serializable;

/**
 * Promotion state with a response key per field. Counts are held as strings and promotionId as an
 * int.
 */
public final class PromotionStatus implements Serializable {
    @ha.b_2("PromotionId")
    private int promotionId;
    @ha.b_2("Status")
    private String status = "";
    @ha.b_2("UpdatedCount")
    private String updatedCount = "";
    @ha.b_2("ProgramStatus")
    private String programStatus = "";
    @ha.b_2("IsLike")
    private boolean like;
    @ha.b_2("LikeCount")
    private String likeCount = "";
    @ha.b_2("EnrollCount")
    private String enrollCount = "";

    public final String getLikeCount() {
        return this.likeCount;
    }

    public final String getUpdatedCount() {
        return this.updatedCount;
    }

    /**
     * The string setters pass the new value through a check before storing it. The int and boolean
     * setters store their argument directly.
     */
    public final void setEnrollCount(String enrollCount) {
        m7.e_2.o(enrollCount, "<set-?>");
        this.enrollCount = enrollCount;
    }

    public final void setLike(boolean like) {
      this.like = like;
    }

    public final void setLikeCount(String likeCount) {
        m7.e_2.o(likeCount, "<set-?>");
        this.likeCount = likeCount;
    }

    public final void setProgramStatus(String programStatus) {
        m7.e_2.o(programStatus, "<set-?>");
        this.programStatus = programStatus;
    }

    public final void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public final void setStatus(String status) {
        m7.e_2.o(status, "<set-?>");
        this.status = status;
    }

    public final void setUpdatedCount(String updatedCount) {
        m7.e_2.o(updatedCount, "<set-?>");
        this.updatedCount = updatedCount;
    }
}
