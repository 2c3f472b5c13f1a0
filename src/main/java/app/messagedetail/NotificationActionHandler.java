/*
 * Retries a failed notifications request according to the error's category. A failed load is
 * retried by reloading the messages. A failed detail update rebuilds the array of ids from the
 * fragment's allMessages list and sends it to the view model again, or shows an alert when that
 * list is empty. Any other category does nothing.
 */
package app.messagedetail;

import androidx.fragment.app.FragmentActivity;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;
import app.notification.NotificationMessage;
import account.session.ScmAlertDialog;
import app.notifications.NotificationViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public final class NotificationActionHandler implements NoConnectionDialog.RetryCallback {
    public final ApiError event;
    public final MessagesFragment fragment;

    @Override
    public void onRetry() {
        String category = this.event.category;
        // areEqual accepts a null category, which matches neither branch.
        if (Intrinsics.areEqual(category, "GET_NOTIFICATIONS")) {
            MessagesFragment messagesFragment = this.fragment;
            messagesFragment.loadMessages();
        } else if (Intrinsics.areEqual(category, "UPDATE_NOTIFICATIONS_DETAIL")) {
            Collection collection = this.fragment.allMessages;
            boolean empty = false;
            // A null or empty list asks the user to pick messages and sends nothing.
            if (collection == null || collection.isEmpty()) {
                empty = true;
            }
            if (empty) {
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                FragmentActivity activity = this.fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.show2(dialogFactory, "Please select message(s).", activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                return;
            }
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            Iterator<NotificationMessage> it = this.fragment.allMessages.iterator();
            while (it.hasNext()) {
                // Each message adds its messageId in list order; e.g. two messages give a
                // two-element array.
                jsonArray.put(it.next().messageId);
            }
            this.fragment.dismissKeyboard();
            this.fragment.currentFilter = "save";
            NotificationViewModel notificationViewModel = this.fragment.viewModel;
            if (notificationViewModel != null) {
                notificationViewModel.setMessageSaved(jsonArray, true);
            } else {
                // Throws when the view model was never set, after the keyboard and filter have
                // already changed.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    public NotificationActionHandler(ApiError apiError, MessagesFragment messagesFragment) {
        this.event = apiError;
        this.fragment = messagesFragment;
    }
}
