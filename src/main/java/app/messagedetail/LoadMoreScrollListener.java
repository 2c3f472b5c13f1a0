/*
 * Pages the message list as the user scrolls: every scroll callback on a RecyclerView with a
 * LinearLayoutManager checks whether the fragment's last loaded item is fully on screen and
 * whether lastTimestamp still exceeds the loaded count, and only then asks the fragment to load
 * more messages.
 */
package app.messagedetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for pagination.
 * Triggers loading more messages when the last loaded message is visible and more remain.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final MessagesFragment fragment;

    public LoadMoreScrollListener(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Skipped while shouldReset is set; with 20 items in selectedItems, position 19 must
            // be completely visible.
            if (!this.fragment.shouldReset && linearLayoutManager.findLastCompletelyVisibleItemPosition() == this.fragment.selectedItems.size() - 1) {
                MessagesFragment messagesFragment = this.fragment;
                // With 20 items loaded, a lastTimestamp of 45 loads more, while a value of 20
                // stops paging.
                if (messagesFragment.lastTimestamp > messagesFragment.selectedItems.size()) {
                    this.fragment.loadMessages();
                }
            }
        }
    }
}
