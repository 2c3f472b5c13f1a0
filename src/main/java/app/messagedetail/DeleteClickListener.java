/*
 * Handles two clicks on the message detail screen, chosen by the action code given at
 * construction. Code 0 asks the user to confirm a delete in an alert whose Continue button
 * dispatches ClickDispatcher action 5 on the fragment; its cancel button gets no listener. Any
 * other code shows the reply sheet and passes it the fragment's attachment listener.
 */
package app.messagedetail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;

import app.dashboard.ClickDispatcher;
import account.session.ScmAlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements View.OnClickListener {
    public final int action;

    public final MessageDetailFragment hook;

    public DeleteClickListener(MessageDetailFragment hook, int action) {
        this.action = action;
        this.hook = hook;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ScmAlertDialog.DialogFactory companion = ScmAlertDialog.companion;
                String message = hook.getLocalizedString(R.string.Notification_Delete_Message);
                FragmentActivity activity = hook.getActivity();
                // The alert needs a host activity, so a click after the fragment has detached
                // throws here.
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.showAlert(companion, message, activity, null, false,
                        hook.getLocalizedString(R.string.ML_Continue), new ClickDispatcher(hook, 5),
                        hook.getLocalizedString(R.string.ML_Common_Navigation_cancel), null, null, null, false, 0.0F,
                        false, 0, false, 32652);
                return;
            }
            default: {
                AttachmentSheet sheet = hook.replyView;
                // If no reply sheet has been created yet, the click does nothing.
                if (sheet != null) {
                    sheet.show(hook.attachmentListener);
                }
                return;
            }
        }
    }
}
