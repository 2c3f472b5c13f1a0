/*
 * Holds one message attachment and passes it between Android components as a Parcelable. The
 * attachment is either a file received from the server or a local file picked for upload. The
 * nested creator rebuilds an attachment from a Parcel, reading fields in the same order that
 * writeToParcel writes them. It also builds attachments from server JSON or from a MediaItem. JSON
 * parsing derives the display name and load URL from the attachment name through a document-URL
 * helper, and it classifies the file as image (1), video (2) or other (4) by its file name.
 * Attachments whose display name ends up blank are dropped from the parsed list.
 */
package app.notification;

import account.session.AppHelpers;
import account.session.FileUtils;
import account.session.StringHelpersKt;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import common.Strings;
import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import model.MediaItem;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageAttachment implements Parcelable {
    public static final MessageAttachmentCreator CREATOR = new MessageAttachmentCreator(null);
    public String attachmentId = "";
    /**
     * Kind code: 1 for an image, 2 for a video, 4 for anything else. A new attachment starts as 4.
     */
    public int attachmentType = 4;
    public String displayName = "";
    /**
     * The server document URL of the attachment ("" for a picked local file, which has a uri).
     */
    public String attachmentUrl = "";
    public String fileName = "";
    /**
     * Copied from a MediaItem by fromMedia. JSON parsing leaves it at 0, as it does modifiedTime.
     */
    public long fileSize;
    /**
     * Key that NotificationMessage.parseList compares with a message's messageDetailId to decide
     * which message this file belongs to.
     */
    public String messageDetailId = "";
    public long modifiedTime;
    /**
     * Set for local files. It stays null for attachments parsed from JSON.
     */
    public Uri uri;
    /**
     * The local path of a file picked or captured for upload ("" for a server attachment).
     */
    public String filePath = "";

    public MessageAttachment() {
    }

    /**
     * A local file to upload: its name (shown and sent) and its path on the device.
     */
    public MessageAttachment(String fileName, String filePath) {
        setFileName(fileName);
        setDisplayName(fileName);
        this.filePath = filePath;
        // Uri.fromFile yields a file-scheme Uri for the path, so a file built here has both a path
        // and a uri.
        this.uri = Uri.fromFile(new java.io.File(filePath));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setFileName(String fileName) {
        // Throws on null, so fileName is never null. setDisplayName keeps the same rule for
        // displayName.
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setDisplayName(String displayName) {
        Intrinsics.checkNotNullParameter(displayName, "<set-?>");
        this.displayName = displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        // The write order is a contract: createFromParcel reads these ten values in exactly this
        // order. Adding or reordering a field means changing both methods together.
        dest.writeString(this.attachmentId);
        dest.writeString(this.displayName);
        // The uri may be null. writeParcelable records a null marker, and readParcelable turns it
        // back into null.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.fileName);
        dest.writeInt(this.attachmentType);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.modifiedTime);
        dest.writeString(this.attachmentUrl);
        dest.writeString(this.filePath);
        dest.writeString(this.messageDetailId);
    }

    public static final class MessageAttachmentCreator implements Creator {
        public MessageAttachmentCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            MessageAttachment attachment = new MessageAttachment();
            String tempStr = parcel.readString();
            // A null string read back becomes "", so the string fields stay non-null as they are
            // after construction.
            if (tempStr == null) tempStr = "";
            attachment.attachmentId = tempStr;

            String tempStr1 = parcel.readString();
            if (tempStr1 == null) tempStr1 = "";
            attachment.displayName = tempStr1;
            attachment.uri = parcel.readParcelable(Uri.class.getClassLoader());
            String tempStr3 = parcel.readString();
            if (tempStr3 == null) tempStr3 = "";
            attachment.setFileName(tempStr3);
            attachment.attachmentType = parcel.readInt();
            attachment.fileSize = parcel.readLong();
            attachment.modifiedTime = parcel.readLong();
            String url = parcel.readString();
            attachment.attachmentUrl = url != null ? url : "";
            String path = parcel.readString();
            attachment.filePath = path != null ? path : "";
            String detailId = parcel.readString();
            attachment.messageDetailId = detailId != null ? detailId : "";
            return (Object)attachment;
        }

        @Override
        public MessageAttachment[] newArray(int size) {
            return new MessageAttachment[size];
        }

        /**
         * Builds one attachment per JSON object, in array order, and skips any whose display name
         * is blank. An empty array gives an empty list. Every element must be a JSON object,
         * because a null from optJSONObject fails the null check below.
         */
        public final ArrayList<MessageAttachment> parseAttachments(JSONArray jsonArray) {
            ArrayList arrayList = new ArrayList();
            int length = jsonArray.length();
            int i = 0;

            while(i < length) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
                MessageAttachment attachment = new MessageAttachment();
                // Reads the id under MessageId or MessageDetailId through
                // Strings.optStringWithFallback, with "" as the default.
                String messageDetailId = Strings.optStringWithFallback(
                        jsonObject, "MessageId", "",
                        "jsonObject.optString(KEY_MESSAGE_ID)",
                        "MessageDetailId", ""
                );
                Intrinsics.checkNotNullExpressionValue(messageDetailId, "jsonObject.optString(KEY_MESSAGE_DETAIL_ID)");
                attachment.messageDetailId = messageDetailId;

                String attachmentId = jsonObject.optString("AttachmentId","");
                Intrinsics.checkNotNullExpressionValue(attachmentId, "jsonObject.optString(KEY_ATTACHMENT_ID)");
                attachment.attachmentId = attachmentId;

                String fileName = jsonObject.optString("AttachmentName", "");
                Intrinsics.checkNotNullExpressionValue(fileName, "jsonObject.optString(KEY_ATTACHMENT_LABEL)");
                attachment.setFileName(fileName);

                AppHelpers.Helper helper = AppHelpers.INSTANCE;

                // Handle the display name
                String displayName = jsonObject.optString("AttachmentName","");
                Intrinsics.checkNotNullExpressionValue(displayName, "jsonObject.optString(KEY_ATTACHMENT_LABEL)");
                // The display name is not the raw name. It is the document URL that
                // buildDocumentUrl makes from AttachmentName with "Notification" as its second
                // argument, passed through trimmedOrEmpty.
                attachment.setDisplayName(StringHelpersKt.trimmedOrEmpty(helper.buildDocumentUrl(displayName,"Notification")));

                String fileType = jsonObject.optString("AttachmentType","");
                StringHelpersKt.trimmedOrEmpty(fileType);

                FileUtils fileUtils = FileUtils.INSTANCE;

                // Determine attachment type
                attachment.attachmentType = fileUtils.isImageUrl(attachment.fileName) ? 1 : (fileUtils.isVideoUrl(attachment.fileName) ? 2 : 4);

                if (attachment.attachmentType == 4) {
                    attachment.attachmentType = fileUtils.isImageUrl(attachment.fileName) ? 1 : (fileUtils.isVideoUrl(attachment.fileName) ? 2 : 4);
                }

                // If display name is blank, build a document URL
                if (StringHelpersKt.isBlank(attachment.displayName)) {
                    String urlPath = helper.buildDocumentUrl(attachment.fileName, "Notification");
                    attachment.setDisplayName(urlPath != null ? urlPath : "");
                }

                // The document URL (built above as the display name) is where the file is loaded from.
                attachment.attachmentUrl = attachment.displayName;

                // Add attachment to list if display name is not blank
                if (StringHelpersKt.isNotBlank(attachment.displayName)) {
                    arrayList.add(attachment);
                }

                i++;
            }

            return arrayList;
        }

        /**
         * Same result as fromMedia.
         */
        public final MessageAttachment fromMediaItem(MediaItem media) {
            return fromMedia(media);
        }

        /**
         * Same result as parseAttachments.
         */
        public final ArrayList<MessageAttachment> fromJsonArray(JSONArray jsonArray) {
            return parseAttachments(jsonArray);
        }

        /**
         * Maps a picked MediaItem to an upload attachment. mediaType 1 and 2 keep their value, and
         * any other type becomes 4. attachmentId, attachmentUrl, filePath and messageDetailId stay
         * "", and the media's Uri reference is stored as it is.
         */
        public final MessageAttachment fromMedia(MediaItem media) {
            Intrinsics.checkNotNullParameter(media, "media");
            MessageAttachment attachment = new MessageAttachment();
            int attachmentType;
            switch (media.mediaType) {
                case 1:
                    attachmentType = 1;
                    break;
                case 2:
                    attachmentType = 2;
                    break;
                default:
                    attachmentType = 4;
            }
            attachment.attachmentType = attachmentType;

            attachment.setFileName(media.fileName);
            attachment.setDisplayName(media.displayName);
            attachment.uri = media.uri;
            attachment.modifiedTime = media.modifiedTime;
            attachment.fileSize = media.fileSize;

            return attachment;
        }
    }
}
