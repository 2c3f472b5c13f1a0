/*
 * Builds notification messages from server JSON. fromJson copies the known keys into fields, using
 * "" or false when a key is absent, and parses any nested attachment array through
 * MessageAttachment.CREATOR. parseList does this for every element of an array. It also adds, from
 * a separately supplied attachment list, each attachment whose messageDetailId equals the
 * message's. A message can therefore hold attachments from both sources.
 */
package app.notification;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model representing a single notification message.
 */
public final class NotificationMessage {
    /**
     * Set from the IsAttached flag, independently of whether the attachments list is non-empty.
     */
    public boolean hasAttachments;

    public boolean isRead;
    /**
     * The JSON object this message was built from, kept by reference.
     */
    public JSONObject jsonSource;

    public boolean isReply;

    public boolean isSaved;

    public  boolean isTrashed;

    /**
     * Starts as an empty list, so parseList can append matched attachments even when the JSON had
     * no attachment array.
     */
    public ArrayList<MessageAttachment> attachments = new ArrayList();
    public String body = "";
    public String createdDate = "";
    public String createdDateDb = "";
    public String fromAddress = "";
    public String messageId = "";
    public String messageDetailId = "";
    public String subject = "";
    public String topic = "";
    public String utilityAccountNumber = "";

    public static final NotificationMessage fromJson(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        NotificationMessage message = new NotificationMessage();
        message.jsonSource = jsonObject;
        String value = jsonObject.optString("MessageId", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_MESSAGE_ID)");
        message.messageId = value;
        value = jsonObject.optString("MessageDetailId", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_MESSAGE_DETAIL_ID)");
        message.messageDetailId = value;
        // IsRead, IsSaved and IsTrashed count as true only when the value is exactly 1. For
        // example, 2 or an absent key gives false.
        message.isRead = jsonObject.optInt("IsRead", 0) == 1;
        message.isSaved = jsonObject.optInt("IsSaved", 0) == 1;
        value = jsonObject.optString("Subject", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_SUBJECT)");
        message.subject = value;
        // The topic comes from the Reason key.
        value = jsonObject.optString("Reason", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_TOPIC)");
        message.topic = value;
        value = jsonObject.optString("CreatedDate", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_DATE)");
        message.createdDate = value;
        value = jsonObject.optString("CreatedDateDB", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_DATE_DB)");
        message.createdDateDb = value;
        value = jsonObject.optString("MessageBody", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_DETAIL)");
        message.body = value;
        value = jsonObject.optString("MailFrom", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_FROM)");
        message.fromAddress = value;
        value = jsonObject.optString("MailTo", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_TO)");
        value = jsonObject.optString("UtilityAccountNumber", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_UAN)");
        message.utilityAccountNumber = value;
        value = jsonObject.optString("PlaceHolderName", "");
        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(KEY_PLACEHOLDER_NAME)");
        jsonObject.optInt("PlaceHolderId", -1);
        message.isTrashed = jsonObject.optInt("IsTrashed", 0) == 1;
        jsonObject.optInt("IsReply", 0);
        // IsAttached is read as a JSON boolean, unlike the 0/1 integer flags.
        message.hasAttachments = jsonObject.optBoolean("IsAttached", false);
        JSONArray attachmentsJson = jsonObject.optJSONArray("attachment");
        // Without an attachment array, the list keeps its empty default.
        if (attachmentsJson != null) {
            message.attachments = MessageAttachment.CREATOR.parseAttachments(attachmentsJson);
        }

        return message;
    }

    /**
     * Every element must be a JSON object, because a null from optJSONObject fails the null check.
     * The supplied attachments are only read, not removed. An attachment whose id matches several
     * messages is added to each of them.
     */
    public static final ArrayList<NotificationMessage> parseList(JSONArray jsonArray, ArrayList<MessageAttachment> attachments) {
        ArrayList result = new ArrayList();
        int i = 0;
        for(int count = jsonArray.length(); i < count; ++i) {
            JSONObject itemJson = jsonArray.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(itemJson, "jsonArray.optJSONObject(i)");
            NotificationMessage item = fromJson(itemJson);
            if (!attachments.isEmpty()) {
                Iterator iterator = attachments.iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    MessageAttachment attachment = (MessageAttachment)element;
                    // Matching is exact string equality on messageDetailId.
                    if (Intrinsics.areEqual(attachment.messageDetailId, item.messageDetailId)) {
                        item.attachments.add(attachment);
                    }
                }
            }

            result.add(item);
        }

        return result;
    }
}
