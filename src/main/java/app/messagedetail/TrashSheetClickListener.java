/*
 * Handles three clicks on the message detail screen, chosen by the action code. Code 0 puts an
 * archived message back from trash: it records the status action, shows the loader and sends the
 * message id to the view model with the trashed flag false. Code 1 reloads the message detail. Any
 * other code re-enables interaction on the reply sheet and expands it, which undoes the lock that
 * SheetStateCallback applies while dragging.
 */
package app.messagedetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import org.json.JSONArray;
import app.notification.NotificationMessage;
import app.notifications.NotificationViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class TrashSheetClickListener implements View.OnClickListener {
  public final int action;

  public final MessageDetailFragment fragment;

  public TrashSheetClickListener(MessageDetailFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    MessageDetailFragment owner = this.fragment;
    switch(this.action) {
      case 0: {
        // Nothing happens unless a message is selected and the fragment is showing archived
        // messages.
        if(owner.selectedMessage != null && owner.isArchived) {
          // The status action is recorded before the request is sent.
          owner.statusAction = "trash_putback";
          // The view model takes a JSON array of ids; here it holds exactly one id.
          JSONArray ids = new JSONArray();
          NotificationMessage message = owner.selectedMessage;
          if(message == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            throw null;
          }

          ids.put(message.messageId);
          owner.showLoader();
          NotificationViewModel viewModel = owner.viewModel;
          // A missing view model throws here while the loader is already showing.
          if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }

          viewModel.setMessageTrashed(ids, false);
        }

        return;
      }
      case 1: {
        owner.fetchMessageDetail();
        return;
      }
      default: {
        AttachmentSheet sheet = owner.replyView;
        if(sheet != null) {
          BottomSheetBehavior<View> behavior = sheet.behavior;
          // Interaction is re-enabled only for the AutoClose behavior, but the sheet is expanded
          // with any behavior type.
          if(behavior instanceof AutoCloseBottomSheetBehavior) {
            ((AutoCloseBottomSheetBehavior) behavior).interactionEnabled = true;
          }

          behavior.setState(3);
        }

        return;
      }
    }
  }
}
