/*
 * Runnable that smoothly scrolls the fragment's address list to a fixed position;
 * AddressScrollCallback posts it to the list.
 */
package address;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToPositionRunnable implements java.lang.Runnable {
    public final AddressListFragment view;
    public final int position;

    @Override
    public final void run() {
        AddressListFragment view = this.view;
        int position = this.position;
        // The list is looked up when the runnable runs, not when it is created, so it uses
        // whatever view the cache holds at that moment.
        Intrinsics.checkNotNullParameter(view, "this$0");
        ((RecyclerView) view.findCachedView(R.id.rcvAddressList)).smoothScrollToPosition(position);
    }

    public ScrollToPositionRunnable(AddressListFragment view, int position) {
        this.view = view;
        this.position = position;
    }
}
