package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnelio.nisource.R;

import app.messagedetail.MessagesFragment;

/**
 * Pull-to-refresh of a list screen. Mode 15 is the message list: the spinner stops and the
 * messages are loaded again from the start.
 */
public final class RefreshListenerAdapter implements SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;
    public final int mode;

    public RefreshListenerAdapter(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onRefresh() {
        switch (this.mode) {
            case 15: {
                MessagesFragment fragment = (MessagesFragment) this.owner;
                SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.findCachedView(R.id.srlMessages);
                if (layout != null) {
                    layout.setRefreshing(false);
                }
                fragment.allMessages.clear();
                fragment.loadMessages();
                return;
            }
            default:
                return;
        }
    }
}
