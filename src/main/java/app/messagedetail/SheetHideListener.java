/*
 * When auto-close fires, sets the attachment sheet to state 4 (collapsed). The only exception is a
 * listener that reports no attachments, which leaves the sheet as it is; with no listener the
 * sheet always collapses.
 */
package app.messagedetail;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class SheetHideListener implements AutoCloseBottomSheetBehavior.OnAutoCloseListener {
  public final AttachmentSheet owner;

  public SheetHideListener(AttachmentSheet owner) {
    this.owner = owner;
  }

  @Override
  public void onClose() {
    AttachmentSheet.AttachmentSheetListener listener = owner.listener;
    if (listener != null) {
      Intrinsics.checkNotNull(listener);
      if (!listener.hasAttachments()) return;
    }
    owner.behavior.setState(4);
  }
}
