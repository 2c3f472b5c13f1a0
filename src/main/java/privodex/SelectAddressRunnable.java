package privodex;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import galnoza.OutageChooseAddressFragment;

/**
 * Redraws the address list after a row was selected, so only the selected row shows as checked
 * and its address fields open. It is posted to the list, so it runs after the pass that selected.
 */
public final class SelectAddressRunnable implements Runnable {
    public final OutageChooseAddressFragment fragment;
    public final int position;
    public final int kind;

    public SelectAddressRunnable(OutageChooseAddressFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rcvAddressList);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(this.position);
    }
}
