/*
 * Row callbacks for the attachment sheet. A result deletes that attachment from the sheet's shared
 * list and updates the adapter and label, and a change passes the attachment to the sheet's
 * current listener.
 */
package app.messagedetail;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultListener;
import app.notification.MessageAttachment;
import kotlin.jvm.internal.Intrinsics;

public final class SheetAttachmentListener implements ResultListener {
    public final AttachmentSheet sheet;

    @Override
    public void onResult(MessageAttachment messageAttachment) {
        int indexOf = this.sheet.attachments.indexOf(messageAttachment);
        if (indexOf != -1) {
            // Removing by object drops the first equal element, the same one indexOf found, so the
            // notified index matches.
            this.sheet.attachments.remove(messageAttachment);
            RecyclerView.Adapter adapter = this.sheet.attachmentsAdapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(indexOf);
                this.sheet.updateAttachmentLabel();
                return;
            }
            // The attachment has already been removed from the list when this throws for an
            // adapter that was never built.
            Intrinsics.throwUninitializedPropertyAccessException("attachmentsAdapter");
            throw null;
        }
    }

    @Override
    public void onChange(MessageAttachment messageAttachment) {
        AttachmentSheet.AttachmentSheetListener attachmentSheetListener = this.sheet.listener;
        // Selections are dropped until show() has set a listener.
        if (attachmentSheetListener != null) {
            attachmentSheetListener.onAttachmentSelected(messageAttachment);
        }
    }

    public SheetAttachmentListener(AttachmentSheet attachmentSheet) {
        this.sheet = attachmentSheet;
    }
}
