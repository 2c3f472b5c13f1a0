/*
 * When an address option is clicked, hides the presenter's RecyclerView if it has one, then binds
 * the chosen address.
 */
package app.dynamicform;

import android.view.View;

import app.registration4.AddressOptionAdapter;
import app.account.model2.SeparatorNormalizer;

/**
 * @see AutocompleteAdapterDelegate.MyAdapterDelegateModule
 */
public final class SelectionListener implements AddressOptionAdapter.AddressOptionClickListener {

    public final AutocompleteAdapterDelegate.MyAdapterDelegateModule presenter;

    public SelectionListener(AutocompleteAdapterDelegate.MyAdapterDelegateModule presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddressSelected(SeparatorNormalizer item) {
        // GONE hides the list and frees its layout space; the null check lets the address still be
        // bound when no list is attached.
        if (presenter.getRecyclerView() != null) {
            presenter.getRecyclerView().setVisibility(View.GONE);
        }
        presenter.bindAddress(item);
    }
}
