/*
 * Handles taps on the attachment items that BillingQueryFragment lists. Opening passes the
 * attachment to AttachmentViewerActivity using the application context. Removing deletes the
 * attachment from the owner's attachments list, notifies the adapter and refreshes the label.
 */
package app.billing4;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import app.notification.MessageAttachment;
import kotlin.jvm.internal.Intrinsics;
import views.AttachmentActionListener;

public final class AttachmentListener implements AttachmentActionListener {
    public final BillingQueryFragment owner;

    public AttachmentListener(BillingQueryFragment billingQueryFragment) {
        this.owner = billingQueryFragment;
    }

    @Override
    public void onOpen(MessageAttachment messageAttachment) {
        AttachmentViewerActivity.start(GlobalAccess.getAppContext(), messageAttachment);
    }

    @Override
    public void onRemove(MessageAttachment messageAttachment) {
        // Only the first equal attachment is removed, and one that is not in the list is ignored.
        // If the adapter is unset, an uninitialized-property exception is thrown after the list
        // has already changed.
        int indexOf = this.owner.attachments.indexOf(messageAttachment);
        if (indexOf != -1) {
            this.owner.attachments.remove(indexOf);
            RecyclerView.Adapter adapter = this.owner.attachmentAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
                throw null;
            }
            // This uses the same index as the removal, so the adapter's rows stay aligned with the
            // list.
            adapter.notifyItemRemoved(indexOf);
            this.owner.updateAttachmentLabel();
        }
    }
}
