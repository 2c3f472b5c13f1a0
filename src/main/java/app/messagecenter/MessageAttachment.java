/*
 * Gson-mapped record of one file attached to a message, linked to its message and detail entries
 * by ids. equals, hashCode and toString use all six fields by value, so two attachments parsed
 * from identical JSON compare equal and behave alike in lists and sets. MessageData keeps these in
 * its attachments list, and its own equality depends on this equals.
 */
package app.messagecenter;

import app.success.ResourceUtils;
import app.address.ChooserUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MessageAttachment {
    /**
     * Each SerializedName gives the exact JSON key Gson reads. Renaming the Java field is
     * harmless, but changing the annotation string breaks the mapping.
     */
    @SerializedName("MessageId")
    private int messageId;
    @SerializedName("MessageDetailId")
    private int messageDetailId;
    @SerializedName("AttachmentId")
    private int attachmentId;
    @SerializedName("AttachmentPath")
    private String attachmentPath;
    @SerializedName("AttachmentName")
    private String attachmentName;
    @SerializedName("AttachmentType")
    private String attachmentType;

    public final String getAttachmentName() {
        return this.attachmentName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageAttachment)) {
            return false;
        }
        MessageAttachment messageAttachment = (MessageAttachment) other;
        // Ints are compared directly and strings through Intrinsics.areEqual, which treats two
        // nulls as equal, so attachments with a missing path or name can still match.
        return this.messageId == messageAttachment.messageId && this.messageDetailId == messageAttachment.messageDetailId && this.attachmentId == messageAttachment.attachmentId && Intrinsics.areEqual(this.attachmentPath, messageAttachment.attachmentPath) && Intrinsics.areEqual(this.attachmentName, messageAttachment.attachmentName) && Intrinsics.areEqual(this.attachmentType, messageAttachment.attachmentType);
    }

    public int hashCode() {
        // The hash starts from messageId times 31. Each later field is folded in with multiplier
        // 31 through the helpers, and the last field is added without a final multiply.
        int result = Integer.hashCode(this.messageId) * 31;
        result = ChooserUtils.hashCombine(this.messageDetailId, result, 31);
        result = ChooserUtils.hashCombine(this.attachmentId, result, 31);
        result = ResourceUtils.stringHashCombine(this.attachmentPath, result, 31);
        result = ResourceUtils.stringHashCombine(this.attachmentName, result, 31);
        return this.attachmentType.hashCode() + result;
    }

    public String toString() {
        int messageId = this.messageId;
        int messageDetailId = this.messageDetailId;
        int attachmentId = this.attachmentId;
        String attachmentPath = this.attachmentPath;
        String attachmentName = this.attachmentName;
        String attachmentType = this.attachmentType;
        StringBuilder builder = ChooserUtils.builderWithTwoInts("GetMessageAttachmentDetail(messageId=", messageId, ", messageDetailId=", messageDetailId, ", attachmentId=");
        builder.append(attachmentId);
        builder.append(", attachmentPath=");
        builder.append(attachmentPath);
        builder.append(", attachmentName=");
        return ResourceUtils.finishString(builder, attachmentName, ", attachmentType=", attachmentType, ")");
    }
}
