package app.dynamicform;

import android.view.View;

import app.registration4.AddressOptionAdapter;
import app.account.model2.SeparatorNormalizer;

/**
 * @see CustomerInfo.FormPresenter
 */
public final class SelectionListener implements AddressOptionAdapter.AddressOptionClickListener {

    public final CustomerInfo.FormPresenter presenter;

    public SelectionListener(CustomerInfo.FormPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddressSelected(SeparatorNormalizer item) {
        // The suggestion list is hidden before the chosen address is bound. The check covers a
        // presenter whose list is not set.
        if (presenter.recyclerView != null) {
            presenter.recyclerView.setVisibility(View.GONE);
        }
        CustomerInfo.FormPresenter.bindAddress(presenter, item);
    }
}
