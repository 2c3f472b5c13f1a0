package app.messagedetail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import account.session.ScmAlertDialog;
import app.notification.NotificationMessage;
import app.notifications.NotificationViewModel;
import dc.BrandInfo;
import request.MessageIdList;

import java.util.Collection;
import java.util.Iterator;

/**
 * Listener that handles:
 * - Saving the selected messages
 * - Cancel (clears the selection and reloads the current type)
 */
public final class SaveSelectionListener implements View.OnClickListener {
    public final int action;
    public final MessagesFragment fragment;

    public SaveSelectionListener(MessagesFragment messagesFragment, int i) {
        this.action = i;
        this.fragment = messagesFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean nothingSelected;
        switch (action) {
            case 0: {
                MessagesFragment messagesFragment = this.fragment;
                m7.e_2.o(messagesFragment, "this$0");
                Collection collection = messagesFragment.allMessages;
                // A null or empty selection shows a prompt and returns without sending any
                // request.
                if (collection != null && !collection.isEmpty()) {
                    nothingSelected = false;
                } else {
                    nothingSelected = true;
                }
                if (nothingSelected) {
                    ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                    FragmentActivity activity = messagesFragment.getActivity();
                    m7.e_2.l(activity);
                    ScmAlertDialog.DialogFactory.show2$default(dialogFactory, "Please select message(s).", activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                // Built only after the empty check, so the save request always carries at least
                // one id.
                MessageIdList messageIds = new MessageIdList();
                Iterator<NotificationMessage> it = messagesFragment.allMessages.iterator();
                while (it.hasNext()) {
                    messageIds.ids.add(it.next().messageId);
                }
                messagesFragment.dismissKeyboard();
                messagesFragment.currentFilter = "save";
                NotificationViewModel notificationViewModel = messagesFragment.viewModel;
                if (notificationViewModel != null) {
                    notificationViewModel.setMessageSaved(messageIds, false);
                    return;
                } else {
                    m7.e_2.x("viewModel");
                    throw null;
                }
            }
            // Any action other than 0 cancels, the same as SelectAllOrTrashListener action 1.
            // selectedType must already be set, or this branch throws.
            default: {
                MessagesFragment messagesFragment = this.fragment;
                m7.e_2.o(messagesFragment, "this$0");
                messagesFragment.allMessages.clear();
                BrandInfo brandInfo = messagesFragment.selectedType;
                if (brandInfo != null) {
                    messagesFragment.switchNotificationType(brandInfo);
                    return;
                }
                m7.e_2.x("selectedNotificationType");
                throw null;
            }
        }
    }
}
