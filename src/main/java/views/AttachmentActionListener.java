package views;

import app.billing.view.AttachmentViewModel;
import app.notification.MessageAttachment;

/**
 * Attachment list actions named by what they do: open shows the attachment, remove takes it off
 * the list.
 */
public interface AttachmentActionListener extends AttachmentViewModel {

    void onOpen(MessageAttachment attachment);

    void onRemove(MessageAttachment attachment);

    @Override
    default void onAttachmentClicked(MessageAttachment attachment) {
        onOpen(attachment);
    }

    @Override
    default void deleteAttachment(MessageAttachment attachment) {
        onRemove(attachment);
    }
}
