/*
 * Gson-mapped record of one saved form, with ids, a type, a date, a transaction id, an encoded
 * saved id and a reason name. String fields start as empty strings, and every string setter throws
 * on null, so values set through this class stay non-null. Several getters are aliases that expose
 * the same fields under form-oriented names.
 */
package app.messagecenter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SavedItem {
    @SerializedName("SavedID")
    private int savedId;
    @SerializedName("RequestTypeId")
    private int requestTypeId;

    /**
     * Starts as an empty string. Gson can build the object through the implicit no-arg
     * constructor, so when a JSON key is absent this default stays in place.
     */
    @SerializedName("Type")
    private String type = "";
    @SerializedName("TemplateTypeID")
    private String templateTypeId = "";
    @SerializedName("SavedDate")
    private String savedDate = "";
    /**
     * The JSON key is spelled "TrasactionID" and must match the server's key exactly; correcting
     * the spelling would leave transactionId at its empty default.
     */
    @SerializedName("TrasactionID")
    private String transactionId = "";
    @SerializedName("EncSavedID")
    private String encSavedId = "";
    @SerializedName("ReasonName")
    private String reasonName = "";

    /**
     * The form's template id, name, saved data id and request type, under the names the
     * saved-forms screen uses.
     */
    public final String getFormId() {
        return this.templateTypeId;
    }

    public final String getFormName() {
        // Reads the same field as getReasonName, so a call to setReasonName changes both results.
        return this.reasonName;
    }

    public final String getSavedData() {
        return this.encSavedId;
    }

    public final int getRequestType() {
        // Reads the same field as getRequestTypeId.
        return this.requestTypeId;
    }

    public final String getReasonName() {
        return this.reasonName;
    }

    public final int getRequestTypeId() {
        return this.requestTypeId;
    }

    public final String getSavedDate() {
        return this.savedDate;
    }

    public final int getSavedId() {
        return this.savedId;
    }

    public final String getTemplateTypeId() {
        return this.templateTypeId;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setEncSavedId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.encSavedId = value;
    }

    public final void setReasonName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.reasonName = value;
    }

    public final void setRequestTypeId(int value) {
        this.requestTypeId = value;
    }

    public final void setSavedDate(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.savedDate = value;
    }

    public final void setSavedId(int value) {
        this.savedId = value;
    }

    public final void setTemplateTypeId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.templateTypeId = value;
    }

    public final void setTransactionId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.transactionId = value;
    }

    public final void setType(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.type = value;
    }
}
