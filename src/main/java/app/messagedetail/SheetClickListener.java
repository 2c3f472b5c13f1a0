package app.messagedetail;

import android.view.View;

import app.ui.BaseFragment;

/**
 * The action code picks the view: 0 is the header action and 1 is back.
 */
public final class SheetClickListener implements View.OnClickListener {
  public final int action;

  public final MessageDetailFragment hook;

  public SheetClickListener(MessageDetailFragment hook, int action) {
    this.action = action;
    this.hook = hook;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        hook.toggleSaved();
        return;
      }
      case 1: {
        BaseFragment fragment = hook;
        fragment.goBack();
        return;
      }
      // Every other code (2, the discard dialog's Yes) collapses the reply sheet, and does nothing
      // when no sheet exists.
      default: {
        AttachmentSheet sheet = hook.replyView;
        if (sheet != null) {
          sheet.collapse();
        }
        return;
      }
    }
  }
}
