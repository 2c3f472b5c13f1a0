/*
 * Gson container for one data payload: four JSON arrays become lists of message details,
 * attachments, untyped count entries and templates. Getters expose three of the lists; the count
 * list counts only in equality, hashing and toString.
 */
package app.messagecenter;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MessageData {
    @SerializedName("GetMessageDetail")
    private List<MessageDetail> messageDetails;
    @SerializedName("GetMessageAttachmentDetail")
    private List<MessageAttachment> attachments;
    /**
     * Declared as List<Object>, so Gson fills it with its generic JSON types rather than a model
     * class.
     */
    @SerializedName("objGetMessageCount")
    private List<Object> messageCount;
    @SerializedName("GetMessageTemplate")
    private List<MessageTemplate> templates;

    public final List<MessageAttachment> getAttachments() {
        return this.attachments;
    }

    public final List<MessageDetail> getMessageDetails() {
        return this.messageDetails;
    }

    public final List<MessageTemplate> getTemplates() {
        return this.templates;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageData)) {
            return false;
        }
        MessageData messageData = (MessageData) other;
        // List equality compares element by element, so it relies on the equals of MessageDetail,
        // MessageAttachment and MessageTemplate.
        return Intrinsics.areEqual(this.messageDetails, messageData.messageDetails) && Intrinsics.areEqual(this.attachments, messageData.attachments) && Intrinsics.areEqual(this.messageCount, messageData.messageCount) && Intrinsics.areEqual(this.templates, messageData.templates);
    }

    public int hashCode() {
        // Standard 31-based fold over the four list hashes, in declaration order.
        return (((((this.messageDetails.hashCode() * 31) + this.attachments.hashCode()) * 31) + this.messageCount.hashCode()) * 31) + this.templates.hashCode();
    }

    public String toString() {
        return "Data(getMessageDetail=" + this.messageDetails + ", getMessageAttachmentDetail=" + this.attachments + ", objGetMessageCount=" + this.messageCount + ", getMessageTemplate=" + this.templates + ")";
    }
}
