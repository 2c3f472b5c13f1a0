/*
 * Runs one of three fragment actions, chosen by the action code fixed at construction: code 0
 * unchecks and empties the checked messages, code 1 asks before deleting them, and any other code
 * opens the filter screen. These listeners keep MessagesFragment.allMessages as the checked
 * messages, with each one's isReply flag set, while selectedItems holds the loaded list. Every
 * branch reads and changes the fragment's shared fields directly.
 */
package app.messagedetail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import account.session.ScmAlertDialog;
import app.notification.MessageCategoryList;
import app.notification.NotificationMessage;
import com.pelnelio.nisource.R;

import java.util.Collection;
import java.util.Iterator;

/**
 * Listener that handles:
 * - Clearing all selections and resetting the filter state
 * - Delete button click
 * - Filter button click to open FilterFragment
 */
public final class MessageMenuListener implements View.OnClickListener {
    public final int action;
    public final MessagesFragment fragment;

    public MessageMenuListener(MessagesFragment messagesFragment, int i) {
        this.action = i;
        this.fragment = messagesFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 are matched exactly; every other value, including negatives, falls to the
        // filter branch.
        int i = action;
        MessagesFragment messagesFragment = this.fragment;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                // Flags are cleared before the collection is emptied, because afterwards the
                // checked messages could no longer be reached through it.
                Iterator<NotificationMessage> it = messagesFragment.allMessages.iterator();
                while (it.hasNext()) {
                    it.next().isReply = false;
                }
                messagesFragment.allMessages.clear();
                messagesFragment.pageIndex = 0;
                RecyclerView.Adapter adapter;
                RecyclerView recyclerView = (RecyclerView) messagesFragment._$_findCachedViewById(R.id.rcvMessages);
                // The list is redrawn only if the RecyclerView and its adapter exist; the header
                // and selection UI are updated either way.
                if (recyclerView != null && (adapter = recyclerView.getAdapter()) != null) {
                    adapter.notifyDataSetChanged();
                }
                messagesFragment.showHeader();
                messagesFragment.updateSelectionUi();
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                Collection collection = messagesFragment.allMessages;
                boolean nothingSelected;
                // A null or empty selection counts as nothing selected and ends with a plain
                // alert, so no confirmation is shown.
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
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                String confirmMessage = messagesFragment.getString(R.string.ML_Delete_Confirm);
                FragmentActivity activity = messagesFragment.getActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                // Continue runs SelectAllOrTrashListener with code 2, its trash-or-delete branch,
                // which relies on this check having found at least one checked message.
                ScmAlertDialog.DialogFactory.show2(dialogFactory, confirmMessage, activity, messagesFragment.getString(R.string.ML_Confirmation), false, messagesFragment.getString(R.string.ML_Continue), new SelectAllOrTrashListener(messagesFragment, 2), messagesFragment.getString(R.string.ML_OTP_Btn_Cancel), null, null, null, false, 0.0f, false, 0, false, 32648);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                MessageCategoryList messageCategoryList = messagesFragment.filter;
                Bundle bundle = new Bundle();
                // With no filter set, the bundle stays empty and OptionsFragment gets no FILTER
                // entry.
                if (messageCategoryList != null) {
                    bundle.putParcelable("com.pelnelio.scm.FILTER", messageCategoryList);
                }
                OptionsFragment filterFragment = new OptionsFragment();
                // The filter bundle is copied into a fresh arguments bundle before it is attached
                // to the new fragment.
                Bundle arguments = new Bundle();
                arguments.putAll(bundle);
                filterFragment.setArguments(arguments);
                messagesFragment.openChildFragment(1005, filterFragment);
                return;
        }
    }
}
