/*
 * Handles two buttons, chosen by the action code: code 0 saves the checked messages, and any other
 * code cancels. Saving checks that allMessages, the fragment's checked messages, is non-empty. It
 * then gathers their messageId values into a JSONArray and passes them to the view model with
 * saved set to true. Cancel empties the selection and reloads the current notification type
 * through the fragment.
 */
package app.messagedetail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import account.session.ScmAlertDialog;
import app.notification.NotificationMessage;
import app.notifications.NotificationViewModel;
import dc.BrandInfo;
import org.json.JSONArray;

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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                Collection collection = messagesFragment.allMessages;
                // Null and empty both lead to the alert, so the view model is never called with an
                // empty id list.
                if (collection != null && !collection.isEmpty()) {
                    nothingSelected = false;
                } else {
                    nothingSelected = true;
                }
                if (nothingSelected) {
                    ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                    FragmentActivity activity = messagesFragment.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                    ScmAlertDialog.DialogFactory.show2(dialogFactory, "Please select message(s).", activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                JSONArray messageIds = new JSONArray();
                Iterator<NotificationMessage> it = messagesFragment.allMessages.iterator();
                // IDs are added in the collection's iteration order, one for each checked message.
                while (it.hasNext()) {
                    messageIds.put(it.next().messageId);
                }
                messagesFragment.dismissKeyboard();
                // currentFilter is set to "save" before the request, so it is already in place
                // when the view model is called.
                messagesFragment.currentFilter = "save";
                NotificationViewModel notificationViewModel = messagesFragment.viewModel;
                // A missing view model ends in UninitializedPropertyAccessException naming
                // viewModel, after the keyboard is dismissed and currentFilter has already
                // changed.
                if (notificationViewModel != null) {
                    notificationViewModel.setMessageSaved(messageIds, true);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            default: {
                MessagesFragment messagesFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                // The selection is emptied first, and then switchNotificationType is given the
                // fragment's current type; a null selectedType throws
                // UninitializedPropertyAccessException after the selection is already gone.
                messagesFragment.allMessages.clear();
                BrandInfo brandInfo = messagesFragment.selectedType;
                if (brandInfo != null) {
                    messagesFragment.switchNotificationType(brandInfo);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                throw null;
            }
        }
    }
}
