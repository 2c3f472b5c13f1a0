/*
 * Handles taps on the message list. A tap marks the message read, swaps in a new row model and
 * sends the message JSON to the analytics listener. A long tap enters display mode 2 and adds or
 * removes the message in the fragment's allMessages list. An attachment tap shows a snackbar with
 * a localized label and the row position. The fragment's items, allMessages and filter state are
 * updated here before the fragment is told to refresh.
 */
package app.messagedetail;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import language.LanguageCache;
import logging.ErrorLogger;
import app.clicks2.MessageAdapter;
import app.notification.NotificationMessage;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MessageItemListener implements MessageAdapter.MessageActionListener {
    public final MessagesFragment fragment;

    @Override
    public void onAttachmentClick(NotificationMessage message, int position) {
        Intrinsics.checkNotNullParameter(message, "message");
        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
        FragmentActivity activity = this.fragment.getActivity();
        // Throws when the fragment has no activity, before any text is looked up.
        Intrinsics.checkNotNull(activity);
        // The resource text is also the key into the label cache.
        String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_VIEW_ATTACHMENT_CLICKED);
        Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Load the label cache when it is still empty, then prefer the localized label
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Kept as a Runnable so the same lookup runs either at once or after the cache loads; e.g.
        // position 3 shows the label followed by " 3".
        Runnable showLabel = () -> {
            String text = string;
            String label = LanguageCache.labels.get(text);
            if (!StringHelpersKt.isEmpty(label)) {
                Intrinsics.checkNotNull(label);
                text = label;
            }
            SnackbarHelper.Companion.showOnActivity$default(companion, activity, text + ' ' + position, 0, null, null, null, null, 0, 252);
        };
        // Only an empty cache starts a load; otherwise the snackbar is shown at once on the
        // calling thread.
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // On this single-thread executor the waiting task queued next runs only after the load
            // task, never beside it.
            Future future = executor.submit(loadTask);
            // The executor's thread waits for the load task, then the label is shown on the main
            // thread, so the click does not block.
            executor.execute(() -> {
                Object result = new ArrayList<>(1);
                try {
                    // future.get() waits for the load task, until the labels load or the wait fails.
                    result = future.get();
                } catch (InterruptedException e) {
                    // Failures are only logged. The lookup then falls back to the resource text.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // The snackbar is still shown after a failed load, then with the resource text.
                activity.runOnUiThread(showLabel);
            });
            // Called after both tasks are queued, so both still run before the thread ends.
            executor.shutdown();
        } else {
            showLabel.run();
        }
    }

    @Override
    public void onMessageClick(NotificationMessage message, int position) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The message object is changed in place, then wrapped in a new row model at the same
        // position.
        message.isRead = true;
        MessageAdapter.MessageViews.MessageItem uIModel = new MessageAdapter.MessageViews.MessageItem(message);
        // position must be a valid index into items, or set() throws.
        this.fragment.items.set(position, uIModel);
        RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedView(R.id.rcvMessages);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
        AnalyticsTracker fragmentCommListener = this.fragment.getFragmentCommListener();
        // Analytics is skipped when the fragment has no listener.
        if (fragmentCommListener != null) {
            Bundle bundle = new Bundle();
            org.json.JSONObject jsonSource = message.jsonSource;
            // A message without source JSON sends "{}".
            if (jsonSource == null) {
                jsonSource = new org.json.JSONObject();
            }
            String jSONObject = jsonSource.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "jsonObject ?: JSONObject()).toString()");
            bundle.putString("com.pelnelio.scm_MESSAGE", jSONObject);
            fragmentCommListener.track("MESSAGE_DETAIL", bundle);
        }
    }

    @Override
    public void onMessageLongClick(NotificationMessage message, int position) {
        NotificationMessage found;
        Intrinsics.checkNotNullParameter(message, "message");
        MessagesFragment messagesFragment = this.fragment;
        // The first long tap switches to mode 2 and redraws every row; later long taps in that
        // mode redraw only the tapped row.
        if (messagesFragment.getFilterState().displayMode != 2) {
            this.fragment.getFilterState().displayMode = 2;
            RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedView(R.id.rcvMessages);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            this.fragment.updateSelectionUi();
        } else {
            RecyclerView recyclerView2 = (RecyclerView) this.fragment.findCachedView(R.id.rcvMessages);
            if (recyclerView2 != null) {
                RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(position);
                }
            }
        }
        // With isReply set, the message is added only when no entry shares its messageId, so
        // repeats do not duplicate it; otherwise it is removed by equals.
        if (message.isReply) {
            Iterator<NotificationMessage> it = this.fragment.allMessages.iterator();
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                found = it.next();
                // areEqual treats two null ids as equal, which counts as a match.
                if (Intrinsics.areEqual(found.messageId, message.messageId)) {
                    break;
                }
            }
            if (found == null) {
                this.fragment.allMessages.add(message);
            }
        } else {
            this.fragment.allMessages.remove(message);
        }
        // Both refreshes run whichever branch changed the list.
        this.fragment.updateToggleState();
        this.fragment.showHeader();
    }

    public MessageItemListener(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }
}
