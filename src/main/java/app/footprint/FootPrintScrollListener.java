package app.footprint;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.EventCallback;

/**
 * Loads the footprint list page by page: when the list is scrolled to its end while no page is
 * loading and the last page was not empty, a loading row is added and the hosting screen is asked
 * for the page after the current one.
 */
public final class FootPrintScrollListener extends RecyclerView.OnScrollListener {
    public final FootPrintListFragment fragment;

    public FootPrintScrollListener(FootPrintListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FootPrintListFragment list = this.fragment;
        // Only a downward scroll that reached the last row asks for more.
        if (dy <= 0 || list.isLoading || list.lastId <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        Fragment host = list.getParentFragment();
        if (!(host instanceof EventCallback)) {
            return;
        }
        list.isLoading = true;
        list.items.add(list.loaderItem());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemInserted(list.items.size() - 1);
        }
        ((EventCallback) host).onEvent(list.listMode, list.lastId);
    }
}
