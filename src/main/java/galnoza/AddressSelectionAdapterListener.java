/*
 * Adapter listener that, when an address index is reported, posts a SelectAddressRunnable for the
 * fragment and that index to the address list. Because it goes through View.post, the work runs on
 * the UI thread after the current event finishes rather than inside the callback.
 */
package galnoza;

import androidx.recyclerview.widget.RecyclerView;

import privodex.SelectAddressRunnable;
import com.pelnelio.nisource.R;
import listeners.AdapterListener;

public final class AddressSelectionAdapterListener implements AdapterListener {
    public final OutageChooseAddressFragment fragment;

    public AddressSelectionAdapterListener(OutageChooseAddressFragment outageChooseAddressFragment) {
        this.fragment = outageChooseAddressFragment;
    }

    @Override
    public void onAddressSelected(int i) {
        RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rcvAddressList);
        OutageChooseAddressFragment outageChooseAddressFragment = this.fragment;
        recyclerView.post(new SelectAddressRunnable(outageChooseAddressFragment, i, 1));
    }
}
