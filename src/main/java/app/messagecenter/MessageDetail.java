/*
 * Gson-mapped record of one message, holding ids, subject, body, sender, recipient, two
 * creation-date strings and four status flags. Read-only getters cover the main text fields.
 * equals, hashCode and toString work by value over all twelve fields, so a detail parsed twice
 * from the same JSON compares equal, and MessageData's list equality relies on this.
 */
package app.messagecenter;

import app.success.ResourceUtils;
import common.Strings;
import app.address.ChooserUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDetail {
    @SerializedName("MessageId")
    private int messageId;
    @SerializedName("MessageDetailId")
    private int messageDetailId;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("MessageBody")
    private String messageBody;
    @SerializedName("MailTo")
    private String mailTo;
    @SerializedName("MailFrom")
    private String mailFrom;
    /**
     * Both dates stay strings exactly as received; nothing here parses them, so callers must
     * format or compare them themselves.
     */
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("CreatedDateDB")
    private String createdDateDB;
    /**
     * The four flags have no getters here and count only in equals, hashCode and toString. A flag
     * whose key is absent from the JSON keeps Java's default of false.
     */
    @SerializedName("IsRead")
    private boolean isRead;
    @SerializedName("IsSaved")
    private boolean isSaved;
    @SerializedName("IsTrashed")
    private boolean isTrashed;
    @SerializedName("IsReply")
    private boolean isReply;

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final String getMailFrom() {
        return this.mailFrom;
    }

    public final String getMailTo() {
        return this.mailTo;
    }

    public final String getMessageBody() {
        return this.messageBody;
    }

    public final String getSubject() {
        return this.subject;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageDetail)) {
            return false;
        }
        MessageDetail messageDetail = (MessageDetail) other;
        // Compares field by field. Strings go through Intrinsics.areEqual, so a null matches only
        // another null, and all four flags must match.
        return this.messageId == messageDetail.messageId && this.messageDetailId == messageDetail.messageDetailId && Intrinsics.areEqual(this.subject, messageDetail.subject) && Intrinsics.areEqual(this.messageBody, messageDetail.messageBody) && Intrinsics.areEqual(this.mailTo, messageDetail.mailTo) && Intrinsics.areEqual(this.mailFrom, messageDetail.mailFrom) && Intrinsics.areEqual(this.createdDate, messageDetail.createdDate) && Intrinsics.areEqual(this.createdDateDB, messageDetail.createdDateDB) && this.isRead == messageDetail.isRead && this.isSaved == messageDetail.isSaved && this.isTrashed == messageDetail.isTrashed && this.isReply == messageDetail.isReply;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.messageId) * 31;
        result = ChooserUtils.hashCombine(this.messageDetailId, result, 31);
        result = ResourceUtils.stringHashCombine(this.subject, result, 31);
        result = ResourceUtils.stringHashCombine(this.messageBody, result, 31);
        result = ResourceUtils.stringHashCombine(this.mailTo, result, 31);
        result = ResourceUtils.stringHashCombine(this.mailFrom, result, 31);
        result = ResourceUtils.stringHashCombine(this.createdDate, result, 31);
        result = ResourceUtils.stringHashCombine(this.createdDateDB, result, 31);
        // Each flag adds 1 when set before the running value is multiplied by 31. For example, a
        // running value of 10 becomes (10 + 1) * 31 = 341 with isRead true, and 310 with it false.
        result = (result + (this.isRead ? 1 : 0)) * 31;
        result = (result + (this.isSaved ? 1 : 0)) * 31;
        result = (result + (this.isTrashed ? 1 : 0)) * 31;
        // The last flag is added without a multiply, which closes the fold as the other models do.
        return result + (this.isReply ? 1 : 0);
    }

    public String toString() {
        int messageId = this.messageId;
        int messageDetailId = this.messageDetailId;
        String subject = this.subject;
        String messageBody = this.messageBody;
        String mailTo = this.mailTo;
        String mailFrom = this.mailFrom;
        String createdDate = this.createdDate;
        String createdDateDB = this.createdDateDB;
        boolean isRead = this.isRead;
        boolean isSaved = this.isSaved;
        boolean isTrashed = this.isTrashed;
        boolean isReply = this.isReply;
        // The text is built in declaration order through the helpers as field=value pairs; only
        // the four flags and the closing parenthesis are appended directly.
        StringBuilder builder = ChooserUtils.builderWithTwoInts("GetMessageDetail(messageId=", messageId, ", messageDetailId=", messageDetailId, ", subject=");
        Strings.appendAll(builder, subject, ", messageBody=", messageBody, ", mailTo=");
        Strings.appendAll(builder, mailTo, ", mailFrom=", mailFrom, ", createdDate=");
        Strings.appendAll(builder, createdDate, ", createdDateDB=", createdDateDB, ", isRead=");
        builder.append(isRead);
        builder.append(", isSaved=");
        builder.append(isSaved);
        builder.append(", isTrashed=");
        builder.append(isTrashed);
        builder.append(", isReply=");
        builder.append(isReply);
        builder.append(")");
        return builder.toString();
    }
}
