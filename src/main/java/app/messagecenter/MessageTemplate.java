/*
 * Gson-mapped template entry that links a topic name to a response GUID, a template type, a
 * request type and a message detail id. Only the topic name has a getter, while equals, hashCode
 * and toString compare, hash and print all five fields by value.
 */
package app.messagecenter;

import app.success.ResourceUtils;
import app.address.ChooserUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import app.accountinfo.DefaultAccountObserver;

public final class MessageTemplate {
    @SerializedName("ResponseGuId")
    private String responseGuId;
    @SerializedName("TemplateTypeId")
    private int templateTypeId;
    @SerializedName("TopicName")
    private String topicName;
    @SerializedName("RequestType")
    private int requestType;
    /**
     * This JSON key ends in "ID", unlike "MessageDetailId" in MessageDetail and MessageAttachment,
     * so the annotation strings differ even though the field names match.
     */
    @SerializedName("MessageDetailID")
    private int messageDetailId;

    public final String getTopicName() {
        return this.topicName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageTemplate)) {
            return false;
        }
        MessageTemplate messageTemplate = (MessageTemplate) other;
        // String fields use Intrinsics.areEqual, where null equals null; int fields are compared
        // directly.
        return Intrinsics.areEqual(this.responseGuId, messageTemplate.responseGuId) && this.templateTypeId == messageTemplate.templateTypeId && Intrinsics.areEqual(this.topicName, messageTemplate.topicName) && this.requestType == messageTemplate.requestType && this.messageDetailId == messageTemplate.messageDetailId;
    }

    public int hashCode() {
        // The fold starts from responseGuId's own hash times 31 and ends by adding
        // messageDetailId's hash without a multiply.
        int result = this.responseGuId.hashCode() * 31;
        result = ChooserUtils.hashCombine(this.templateTypeId, result, 31);
        result = ResourceUtils.stringHashCombine(this.topicName, result, 31);
        result = ChooserUtils.hashCombine(this.requestType, result, 31);
        return Integer.hashCode(this.messageDetailId) + result;
    }

    public String toString() {
        String responseGuId = this.responseGuId;
        int templateTypeId = this.templateTypeId;
        String topicName = this.topicName;
        int requestType = this.requestType;
        int messageDetailId = this.messageDetailId;
        StringBuilder builder = new StringBuilder();
        builder.append("GetMessageTemplate(responseGuId=");
        builder.append(responseGuId);
        builder.append(", templateTypeId=");
        builder.append(templateTypeId);
        builder.append(", topicName=");
        builder.append(topicName);
        builder.append(", requestType=");
        builder.append(requestType);
        builder.append(", messageDetailID=");
        // DefaultAccountObserver.appendAndBuild adds the last id and the closing parenthesis and
        // returns the finished string.
        return DefaultAccountObserver.appendAndBuild(builder, messageDetailId, ")");
    }
}
