/*
 * Holds one promotion record as Serializable state. Its private fields carry Gson SerializedName
 * keys that match the JSON key names. fromJson builds the record by hand from an org.json object:
 * it reads every one of the twenty-five keys with a default and pushes each value through its
 * setter. Getters expose a subset of the fields. Every string field starts as "" and every boolean
 * as false, and fromJson stores "" or false for any key that is missing.
 */
package app.energy.data;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

import account.session.Utility;
import java.io.Serializable;

public final class PromotionDetail implements Serializable {

    /**
     * The annotation string, not the Java field name, decides which JSON key Gson binds. Changing
     * the string changes what is read and written.
     */
    @SerializedName("AccountNumber")
    private String AccountNumber = "";

    @SerializedName("AccountType")
    private String AccountType = "";

    @SerializedName("AddedCount")
    private String AddedCount = "";

    @SerializedName("CategoryId")
    private String CategoryId = "";

    @SerializedName("CategoryName")
    private String CategoryName = "";

    @SerializedName("Description")
    private String Description = "";

    @SerializedName("ExternalLink")
    private String ExternalLink = "";

    @SerializedName("ImageUrl")
    private String ImageUrl = "";

    /**
     * Booleans start false, and fromJson keeps them false when the key is absent.
     */
    @SerializedName("IsActive")
    private boolean IsActive;

    @SerializedName("IsDRProgram")
    private boolean IsDRProgram;

    @SerializedName("IsDeleted")
    private boolean IsDeleted;

    @SerializedName("IsExternal")
    private boolean IsExternal;

    @SerializedName("LikeCount")
    private String LikeCount = "";

    /**
     * Held as an int, although fromJson reads the JSON value as text first.
     */
    @SerializedName("PromotionId")
    private int PromotionId;

    @SerializedName("PromotionLike")
    private String PromotionLike = "";

    @SerializedName("PromotionLikeData")
    private String PromotionLikeData = "";

    @SerializedName("RebateProgramDesc")
    private String RebateProgramDesc = "";

    @SerializedName("SavingValue")
    private String SavingValue = "";

    @SerializedName("ServiceTypeID")
    private String ServiceTypeID = "";

    @SerializedName("ShareCount")
    private String ShareCount = "";

    @SerializedName("TipSequenceId")
    private String TipSequenceId = "";

    @SerializedName("Title")
    private String Title = "";

    @SerializedName("UpdatedDate")
    private String UpdatedDate = "";

    @SerializedName("Views")
    private String Views = "";

    /**
     * This key is lower case with an underscore, unlike the others, and fromJson reads it under
     * the same spelling.
     */
    @SerializedName("program_status")
    private String program_status = "";

    /**
     * Creates a new record on each call and never returns null. The argument must be non-null,
     * since every read calls a method on it.
     */
    public static final PromotionDetail fromJson(JSONObject jsonObject) {
        PromotionDetail promotionDetail = new PromotionDetail();
        // optString turns the id into text whatever its JSON type, so 42 and "42" both arrive as
        // "42". Utility.parseIntOrDefault then produces the int, with 0 and 1 passed as its extra
        // arguments.
        promotionDetail.setPromotionId(Utility.parseIntOrDefault(jsonObject.optString("PromotionId", ""), 0, 1));
        // Each string key is read with "" as the fallback. A missing key stores "", and a numeric
        // JSON value is stored as its text, for example 5 becomes "5".
        String title = jsonObject.optString("Title", "");
        promotionDetail.setTitle(title);
        String description = jsonObject.optString("Description", "");
        promotionDetail.setDescription(description);
        String externalLink = jsonObject.optString("ExternalLink", "");
        promotionDetail.setExternalLink(externalLink);
        String accountType = jsonObject.optString("AccountType", "");
        promotionDetail.setAccountType(accountType);
        String categoryName = jsonObject.optString("CategoryName", "");
        promotionDetail.setCategoryName(categoryName);
        String imageUrl = jsonObject.optString("ImageUrl", "");
        promotionDetail.setImageUrl(imageUrl);
        String addedCount = jsonObject.optString("AddedCount", "");
        promotionDetail.setAddedCount(addedCount);
        String savingValue = jsonObject.optString("SavingValue", "");
        promotionDetail.setSavingValue(savingValue);
        String likeCount = jsonObject.optString("LikeCount", "");
        promotionDetail.setLikeCount(likeCount);
        String rebateProgramDesc = jsonObject.optString("RebateProgramDesc", "");
        promotionDetail.setRebateProgramDesc(rebateProgramDesc);
        String shareCount = jsonObject.optString("ShareCount", "");
        promotionDetail.setShareCount(shareCount);
        String promotionLike = jsonObject.optString("PromotionLike", "");
        promotionDetail.setPromotionLike(promotionLike);
        String views = jsonObject.optString("Views", "");
        promotionDetail.setViews(views);
        String programStatus = jsonObject.optString("program_status", "");
        promotionDetail.setProgramStatus(programStatus);
        // optBoolean falls back to false and also accepts the strings "true" and "false" as well
        // as JSON booleans.
        promotionDetail.setExternal(jsonObject.optBoolean("IsExternal", false));
        promotionDetail.setActive(jsonObject.optBoolean("IsActive", false));
        promotionDetail.setDeleted(jsonObject.optBoolean("IsDeleted", false));
        String categoryId = jsonObject.optString("CategoryId", "");
        promotionDetail.setCategoryId(categoryId);
        String tipSequenceId = jsonObject.optString("TipSequenceId", "");
        promotionDetail.setTipSequenceId(tipSequenceId);
        String serviceTypeId = jsonObject.optString("ServiceTypeID", "");
        promotionDetail.setServiceTypeId(serviceTypeId);
        String accountNumber = jsonObject.optString("AccountNumber", "");
        promotionDetail.setAccountNumber(accountNumber);
        String promotionLikeData = jsonObject.optString("PromotionLikeData", "");
        promotionDetail.setPromotionLikeData(promotionLikeData);
        String updatedDate = jsonObject.optString("UpdatedDate", "");
        promotionDetail.setUpdatedDate(updatedDate);
        // The setters write separate fields, so the order of these calls does not change the
        // result.
        promotionDetail.setDRProgram(jsonObject.optBoolean("IsDRProgram", false));
        return promotionDetail;
    }

    /**
     * Counts such as AddedCount, LikeCount and Views stay as the text the JSON gave. Callers must
     * parse them if they need numbers.
     */
    public final String getAddedCount() {
        return this.AddedCount;
    }

    public final String getCategoryId() {
        return this.CategoryId;
    }

    public final String getDescription() {
        return this.Description;
    }

    /**
     * Returns the link as stored. IsExternal is a separate flag and is not derived from whether
     * this string is empty.
     */
    public final String getExternalLink() {
        return this.ExternalLink;
    }

    public final String getImageUrl() {
        return this.ImageUrl;
    }

    public final String getLikeCount() {
        return this.LikeCount;
    }

    /**
     * Reads the field bound to the program_status key.
     */
    public final String getProgramStatus() {
        return this.program_status;
    }

    /**
     * Holds the value that fromJson parsed, or whatever setPromotionId last stored.
     */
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

    /**
     * Reflects the IsDRProgram key, which fromJson reads last.
     */
    public final boolean isDRProgram() {
        return this.IsDRProgram;
    }

    public final boolean isExternal() {
        return this.IsExternal;
    }

    /** Same as isExternal(). */
    public final boolean getExternal() {
        return this.IsExternal;
    }

    /** Same as isExternal(). */
    public final boolean GetExternal() {
        return this.IsExternal;
    }

    /** Same as getExternalLink(). */
    public final String GetExternalLink() {
        return this.ExternalLink;
    }

    /**
     * Setters store the given reference as is, null included. fromJson only ever passes optString
     * results.
     */
    public final void setAccountNumber(String str) {
        this.AccountNumber = str;
    }

    public final void setAccountType(String str) {
        this.AccountType = str;
    }

    /**
     * setActive and setDeleted hold the flags that fromJson takes from the IsActive and IsDeleted
     * keys.
     */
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

    /**
     * The one field written here is read by isExternal, getExternal and GetExternal alike.
     */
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

    /**
     * Writes the field that getProgramStatus reads back.
     */
    public final void setProgramStatus(String str) {
        this.program_status = str;
    }

    /**
     * Stores the id without checks, so zero and negative values are kept.
     */
    public final void setPromotionId(int promotionId) {
        this.PromotionId = promotionId;
    }

    public final void setPromotionLike(String str) {
        this.PromotionLike = str;
    }

    /**
     * Stores the PromotionLikeData text unchanged, without parsing it.
     */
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
