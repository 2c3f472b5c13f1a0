package app.energy.data;

import app.util.Utility;
import java.io.Serializable;

/**
 * Java serialization uses these field names and, with no serialVersionUID declared, a UID computed
 * from the class shape. Renaming, adding or removing members makes previously serialized instances
 * fail to load.
 */
public final class PromotionDetail implements Serializable {

    @ha.b_2("AccountNumber")
    private String AccountNumber = "";

    @ha.b_2("AccountType")
    private String AccountType = "";

    @ha.b_2("AddedCount")
    private String AddedCount = "";

    @ha.b_2("CategoryId")
    private String CategoryId = "";

    @ha.b_2("CategoryName")
    private String CategoryName = "";

    @ha.b_2("Description")
    private String Description = "";

    @ha.b_2("ExternalLink")
    private String ExternalLink = "";

    @ha.b_2("ImageUrl")
    private String ImageUrl = "";

    @ha.b_2("IsActive")
    private boolean IsActive;

    @ha.b_2("IsDRProgram")
    private boolean IsDRProgram;

    @ha.b_2("IsDeleted")
    private boolean IsDeleted;

    @ha.b_2("IsExternal")
    private boolean IsExternal;

    @ha.b_2("LikeCount")
    private String LikeCount = "";

    /**
     * This is the only numeric field besides the flags. Counts, views and saving values stay raw
     * text, so non-numeric input passes through unchanged.
     */
    @ha.b_2("PromotionId")
    private int PromotionId;

    @ha.b_2("PromotionLike")
    private String PromotionLike = "";

    @ha.b_2("PromotionLikeData")
    private String PromotionLikeData = "";

    @ha.b_2("RebateProgramDesc")
    private String RebateProgramDesc = "";

    @ha.b_2("SavingValue")
    private String SavingValue = "";

    @ha.b_2("ServiceTypeID")
    private String ServiceTypeID = "";

    @ha.b_2("ShareCount")
    private String ShareCount = "";

    @ha.b_2("TipSequenceId")
    private String TipSequenceId = "";

    @ha.b_2("Title")
    private String Title = "";

    @ha.b_2("UpdatedDate")
    private String UpdatedDate = "";

    @ha.b_2("Views")
    private String Views = "";

    /**
     * The key is snake_case, unlike its neighbours. Keep the annotation and the key read in
     * fromJson spelled the same, or the two read paths disagree.
     */
    @ha.b_2("program_status")
    private String program_status = "";

    /**
     * Builds an instance by hand, field by field, using the same key strings as the annotations
     * above. Every field is assigned here, so a new field needs its own line or it keeps its
     * initial value.
     */
    public static final PromotionDetail fromJson(an.c_2 jsonObject) {
        PromotionDetail promotionDetail = new PromotionDetail();
        // PromotionId is the one key parsed into an int. Every other text key is stored as read.
        promotionDetail.setPromotionId(Utility.parseIntOrDefault(jsonObject.x("PromotionId", ""), 0, 1));
        String title = jsonObject.x("Title", "");
        promotionDetail.setTitle(title);
        String description = jsonObject.x("Description", "");
        promotionDetail.setDescription(description);
        String externalLink = jsonObject.x("ExternalLink", "");
        promotionDetail.setExternalLink(externalLink);
        String accountType = jsonObject.x("AccountType", "");
        promotionDetail.setAccountType(accountType);
        String categoryName = jsonObject.x("CategoryName", "");
        promotionDetail.setCategoryName(categoryName);
        String imageUrl = jsonObject.x("ImageUrl", "");
        promotionDetail.setImageUrl(imageUrl);
        String addedCount = jsonObject.x("AddedCount", "");
        promotionDetail.setAddedCount(addedCount);
        String savingValue = jsonObject.x("SavingValue", "");
        promotionDetail.setSavingValue(savingValue);
        String likeCount = jsonObject.x("LikeCount", "");
        promotionDetail.setLikeCount(likeCount);
        String rebateProgramDesc = jsonObject.x("RebateProgramDesc", "");
        promotionDetail.setRebateProgramDesc(rebateProgramDesc);
        String shareCount = jsonObject.x("ShareCount", "");
        promotionDetail.setShareCount(shareCount);
        String promotionLike = jsonObject.x("PromotionLike", "");
        promotionDetail.setPromotionLike(promotionLike);
        String views = jsonObject.x("Views", "");
        promotionDetail.setViews(views);
        String programStatus = jsonObject.x("program_status", "");
        promotionDetail.setProgramStatus(programStatus);
        // The boolean keys are read with false passed alongside each name. The three flags are set
        // together here, and IsDRProgram only at the end.
        promotionDetail.setExternal(jsonObject.q("IsExternal", false));
        promotionDetail.setActive(jsonObject.q("IsActive", false));
        promotionDetail.setDeleted(jsonObject.q("IsDeleted", false));
        String categoryId = jsonObject.x("CategoryId", "");
        promotionDetail.setCategoryId(categoryId);
        String tipSequenceId = jsonObject.x("TipSequenceId", "");
        promotionDetail.setTipSequenceId(tipSequenceId);
        String serviceTypeId = jsonObject.x("ServiceTypeID", "");
        promotionDetail.setServiceTypeId(serviceTypeId);
        String accountNumber = jsonObject.x("AccountNumber", "");
        promotionDetail.setAccountNumber(accountNumber);
        String promotionLikeData = jsonObject.x("PromotionLikeData", "");
        promotionDetail.setPromotionLikeData(promotionLikeData);
        String updatedDate = jsonObject.x("UpdatedDate", "");
        promotionDetail.setUpdatedDate(updatedDate);
        promotionDetail.setDRProgram(jsonObject.q("IsDRProgram", false));
        return promotionDetail;
    }

    public final String getAddedCount() {
        return this.AddedCount;
    }

    public final String getCategoryId() {
        return this.CategoryId;
    }

    public final String getDescription() {
        return this.Description;
    }

    public final String getExternalLink() {
        return this.ExternalLink;
    }

    public final String getImageUrl() {
        return this.ImageUrl;
    }

    public final String getLikeCount() {
        return this.LikeCount;
    }

    public final String getProgramStatus() {
        return this.program_status;
    }

    public final int getPromotionId() {
        return this.PromotionId;
    }

    public final String getPromotionLike() {
        return this.PromotionLike;
    }

    public final String getSavingValue() {
        return this.SavingValue;
    }

    public final String getTitle() {
        return this.Title;
    }

    public final String getViews() {
        return this.Views;
    }

    public final boolean isDRProgram() {
        return this.IsDRProgram;
    }

    public final boolean isExternal() {
        return this.IsExternal;
    }

    /**
     * Setters store the argument as given, with no trimming or null check.
     */
    public final void setAccountNumber(String str) {
        this.AccountNumber = str;
    }

    public final void setAccountType(String str) {
        this.AccountType = str;
    }

    public final void setActive(boolean active) {
        this.IsActive = active;
    }

    public final void setAddedCount(String str) {
        this.AddedCount = str;
    }

    public final void setCategoryId(String str) {
        this.CategoryId = str;
    }

    public final void setCategoryName(String str) {
        this.CategoryName = str;
    }

    public final void setDRProgram(boolean drProgram) {
        this.IsDRProgram = drProgram;
    }

    public final void setDeleted(boolean deleted) {
        this.IsDeleted = deleted;
    }

    public final void setDescription(String str) {
        this.Description = str;
    }

    public final void setExternal(boolean external) {
        this.IsExternal = external;
    }

    public final void setExternalLink(String str) {
        this.ExternalLink = str;
    }

    public final void setImageUrl(String str) {
        this.ImageUrl = str;
    }

    public final void setLikeCount(String str) {
        this.LikeCount = str;
    }

    public final void setProgramStatus(String str) {
        this.program_status = str;
    }

    public final void setPromotionId(int promotionId) {
        this.PromotionId = promotionId;
    }

    public final void setPromotionLike(String str) {
        this.PromotionLike = str;
    }

    public final void setPromotionLikeData(String str) {
        this.PromotionLikeData = str;
    }

    public final void setRebateProgramDesc(String str) {
        this.RebateProgramDesc = str;
    }

    public final void setSavingValue(String str) {
        this.SavingValue = str;
    }

    public final void setServiceTypeId(String str) {
        this.ServiceTypeID = str;
    }

    public final void setShareCount(String str) {
        this.ShareCount = str;
    }

    public final void setTipSequenceId(String str) {
        this.TipSequenceId = str;
    }

    public final void setTitle(String str) {
        this.Title = str;
    }

    public final void setUpdatedDate(String str) {
        this.UpdatedDate = str;
    }

    public final void setViews(String str) {
        this.Views = str;
    }
}
