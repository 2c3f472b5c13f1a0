package app.billing.view;

import app.callback.ResultListener;
import app.notification.MessageAttachment;

/**
 * Handles the taps on an attachment list: opening an attachment and removing it. It is the
 * attachment adapter's ResultListener, where a result opens and a change removes.
 */
public interface AttachmentViewModel extends ResultListener {

    void onAttachmentClicked(MessageAttachment attachment);

    void deleteAttachment(MessageAttachment attachment);

    @Override
    default void onResult(MessageAttachment attachment) {
        onAttachmentClicked(attachment);
    }

    @Override
    default void onChange(MessageAttachment attachment) {
        deleteAttachment(attachment);
    }
}
