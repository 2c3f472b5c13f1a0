/*
 * Opens a message attachment in the attachment viewer when onChange fires, starting it from the
 * application context rather than from the fragment. onResult ignores its attachment.
 */
package app.messagedetail;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import app.callback.ResultListener;
import app.notification.MessageAttachment;

public final class AttachmentListener implements ResultListener {
  public final MessageDetailFragment fragment;

  public AttachmentListener(MessageDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChange(MessageAttachment attachment) {
    AttachmentViewerActivity.start(GlobalAccess.getAppContext(), attachment);
  }

  @Override
  public void onResult(MessageAttachment attachment) {}
}
