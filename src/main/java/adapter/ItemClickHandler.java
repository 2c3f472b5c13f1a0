package adapter;

import android.view.View;

import app.dashboard.tiles.EfficiencyItemDelegate;
import app.energy.data.CatalogItem;

/**
 * Row click listener of the delegate lists, chosen by mode. Mode 13 reports the row's CatalogItem
 * to the EfficiencyItemDelegate's listener.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final Object listener;
    public final Object data;
    public final int mode;

    public ItemClickHandler(Object listener, Object data, int mode) {
        this.listener = listener;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 13:
                ((EfficiencyItemDelegate.ItemClickListener) this.listener).onItemClick((CatalogItem) this.data);
                break;
            default:
                break;
        }
    }
}
