/*
 * Handles the two callbacks from the compose screen's attachment rows. A result removes that
 * attachment from the fragment's list and updates the list view and its label, and a change opens
 * the attachment in the viewer screen.
 */
package app.messagedetail;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultListener;
import app.notification.MessageAttachment;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentEventListener implements ResultListener {
    public final NewMessageFragment fragment;

    @Override
    public void onResult(MessageAttachment messageAttachment) {
        // indexOf compares with equals, and an attachment not in the list (-1) is ignored, so a
        // repeated callback for one already removed does nothing.
        int indexOf = this.fragment.attachments.indexOf(messageAttachment);
        if (indexOf != -1) {
            this.fragment.attachments.remove(indexOf);
            RecyclerView.Adapter adapter = this.fragment.attachmentAdapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(indexOf);
                this.fragment.updateAttachmentLabel();
                return;
            }
            // Reached only when the fragment's adapter was never created; the attachment has
            // already been taken out of the list when this throws.
            Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
            throw null;
        }
    }

    @Override
    public void onChange(MessageAttachment messageAttachment) {
        AttachmentViewerActivity.start(GlobalAccess.getGlobalAppContext(), messageAttachment);
    }

    public AttachmentEventListener(NewMessageFragment newMessageFragment) {
        this.fragment = newMessageFragment;
    }
}
