/*
 * Puts blank gaps into delegate lists. Each SpacerItem gets a Space view that fills the width and
 * starts at zero height. onBindViewHolder then turns the item's dp height into pixels for the
 * current screen.
 */
package app.billing.view;

import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate for blank gaps between the rows of a list: a SpacerItem becomes an empty row of
 * its height in dp.
 */
public final class SpacerDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof SpacerItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Space space = new Space(parent.getContext());
        // RecyclerView.LayoutParams are set here so getLayoutParams in onBindViewHolder returns
        // params whose height can be changed.
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new BaseViewHolder(space);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        SpacerItem item = (SpacerItem) itemList.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The dp height is scaled by the screen density and rounded to whole pixels, so heightDp 5
        // at density 1.5 gives 7.5, which rounds to 8.
        params.height = Math.round(item.heightDp * holder.itemView.getResources().getDisplayMetrics().density);
        // Setting the params again makes the view lay itself out with the new height.
        holder.itemView.setLayoutParams(params);
    }

    /**
     * A gap of heightDp in a delegate list.
     */
    public static final class SpacerItem implements ListItem {

        public final int heightDp;

        public SpacerItem(int heightDp) {
            this.heightDp = heightDp;
        }

        @Override
        public boolean equals(Object obj) {
            // Spacers of the same height count as equal.
            return obj instanceof SpacerItem && ((SpacerItem) obj).heightDp == this.heightDp;
        }

        @Override
        public int hashCode() {
            return this.heightDp;
        }
    }
}
