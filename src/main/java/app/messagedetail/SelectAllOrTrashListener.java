/*
 * Carries three actions, chosen by the action code: code 0 toggles between checking every loaded
 * message and checking none, code 1 cancels by emptying the selection and reloading the current
 * type, and any other code trashes or permanently deletes the checked messages.
 * MessageMenuListener creates the code 2 form as the Continue action of its delete confirmation.
 * The toggle rebuilds allMessages from selectedItems, and the removal branch picks its view-model
 * call from the current type's key.
 */
package app.messagedetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationMessage;
import app.notifications.NotificationViewModel;
import dc.BrandInfo;
import com.pelnelio.nisource.R;
import org.json.JSONArray;

import java.util.Iterator;

/**
 * Listener that handles:
 * - Select All / Deselect All
 * - Cancel (clears the selection and reloads the current type)
 * - Trash or delete of the selected messages
 */
public final class SelectAllOrTrashListener implements View.OnClickListener {
    public final int action;
    public final MessagesFragment fragment;

    public SelectAllOrTrashListener(MessagesFragment messagesFragment, int i) {
        this.action = i;
        this.fragment = messagesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MessagesFragment messagesFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                // Selects all whenever the checked count differs from the loaded count: 3 checked
                // of 10 loaded gives true, while 10 of 10 gives false and unchecks everything.
                boolean selectAll = messagesFragment.allMessages.size() != messagesFragment.selectedItems.size();
                // The selection is rebuilt from scratch, so after the loop it holds either every
                // loaded message or none.
                messagesFragment.allMessages.clear();
                Iterator<NotificationMessage> it = messagesFragment.selectedItems.iterator();
                while (it.hasNext()) {
                    NotificationMessage next = it.next();
                    // isReply is set on every loaded message, which keeps each flag in step with
                    // membership in allMessages.
                    next.isReply = selectAll;
                    if (selectAll) {
                        messagesFragment.allMessages.add(next);
                    }
                }
                RecyclerView.Adapter adapter;
                RecyclerView recyclerView = (RecyclerView) messagesFragment._$_findCachedViewById(R.id.rcvMessages);
                if (recyclerView != null && (adapter = recyclerView.getAdapter()) != null) {
                    adapter.notifyDataSetChanged();
                }
                messagesFragment.showHeader();
                messagesFragment.updateToggleState();
                return;
            }
            case 1: {
                MessagesFragment messagesFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                // Same cancel behaviour as the default branch of SaveSelectionListener: a null
                // selectedType throws after the selection has been emptied.
                messagesFragment.allMessages.clear();
                BrandInfo brandInfo = messagesFragment.selectedType;
                if (brandInfo != null) {
                    messagesFragment.switchNotificationType(brandInfo);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                throw null;
            }
            default: {
                MessagesFragment messagesFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                // Expects a non-empty selection; MessageMenuListener offers this action only after
                // finding allMessages non-empty.
                JSONArray messageIds = new JSONArray();
                Iterator<NotificationMessage> it = messagesFragment.allMessages.iterator();
                while (it.hasNext()) {
                    messageIds.put(it.next().messageId);
                }
                BrandInfo brandInfo = messagesFragment.selectedType;
                // The type is checked before any request, so a null selectedType throws without
                // touching currentFilter or the keyboard.
                if (brandInfo == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                    throw null;
                }
                // When the current type's key is MESSAGE_TRASH, the messages are deleted outright
                // with currentFilter set to "delete"; any other type moves them to trash with
                // currentFilter set to "trash".
                if (brandInfo.key.equals("MESSAGE_TRASH")) {
                    messagesFragment.currentFilter = "delete";
                    messagesFragment.dismissKeyboard();
                    NotificationViewModel notificationViewModel = messagesFragment.viewModel;
                    if (notificationViewModel != null) {
                        notificationViewModel.deleteMessage(messageIds);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                // Reached for every key other than MESSAGE_TRASH; setMessageTrashed gets the IDs
                // with the trashed flag set to true.
                messagesFragment.currentFilter = "trash";
                messagesFragment.dismissKeyboard();
                NotificationViewModel notificationViewModel = messagesFragment.viewModel;
                if (notificationViewModel != null) {
                    notificationViewModel.setMessageTrashed(messageIds, true);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }
}
