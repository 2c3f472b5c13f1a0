/*
 * Forwards a tapped efficiency tile to the fragment's communication listener, which opens the
 * module named by the item's itemId. When the fragment has no such listener, the tap is ignored.
 */
package app.demandresponse;

import app.dashboard.tiles.EfficiencyItemDelegate;
import app.energy.data.CatalogItem;
import app.ui.BaseFragment;

import analytics.AnalyticsTracker;

public final class ItemActionCallback implements EfficiencyItemDelegate.ItemClickListener {
    public final EfficiencyFragment owner;

    public ItemActionCallback(EfficiencyFragment efficiencyFragment) {
        this.owner = efficiencyFragment;
    }

    @Override
    public void onItemClick(CatalogItem catalogItem) {
        BaseFragment baseFragment = this.owner;
        AnalyticsTracker fragmentCommListener = baseFragment.getFragmentCommListener();
        if (fragmentCommListener != null) {
            fragmentCommListener.openModule(catalogItem.itemId, null);
        }
    }
}
