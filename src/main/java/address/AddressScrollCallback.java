/*
 * Turns each position reported through PositionCallback into a smooth scroll of the fragment's
 * address list.
 */
package address;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import app.scroll.PositionCallback;

public final class AddressScrollCallback implements PositionCallback {
    public final AddressListFragment fragment;

    public AddressScrollCallback(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        ViewGroup group = (RecyclerView) this.fragment.findCachedView(R.id.rcvAddressList);
        AddressListFragment fragment = this.fragment;
        // Posting runs the scroll on a later pass of the view's message queue; the list must still
        // be in the view cache when this method runs.
        group.post(new ScrollToPositionRunnable(fragment, position));
    }
}
