/*
 * Renders a catalog entry row from each ItemModuleData, showing its title, setting its code into a
 * hidden subtitle, and reporting taps on the whole row to an ItemClickListener. Flow follows the
 * other tile delegates: isForViewType selects the entry, onCreateViewHolder inflates
 * efficiency_item_cell with the module from moduleLazy, and onBindViewHolder rebinds that module's
 * view fields to the holder's row before writing to them.
 */
package app.dashboard.tiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import adapter.ItemClickHandler;
import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;
import runtime.Lazy;
import app.energy.data.CatalogItem;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.mediapicker.CommonHelpers;
import runtime.LazyKt;

public final class EfficiencyItemDelegate extends AdapterDelegate {
    public final Lazy moduleLazy;
    public final ItemClickListener clickListener;

    /**
     * Unlike the goal delegate, the constructor accepts a null listener. The null check happens at
     * the first bind instead.
     */
    public EfficiencyItemDelegate(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        this.moduleLazy = LazyKt.lazy(ItemModuleFactory.INSTANCE);
    }

    /**
     * Selects a position only when the list entry there is an ItemModuleData.
     */
    @Override
    public boolean isForViewType(Object o, int position) {
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof ItemModule.ItemModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int position, RecyclerView.ViewHolder holder, List list) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", list, "payloads");
        ItemViewHolder item = (ItemViewHolder) holder;
        ItemModule.ItemModuleData data = (ItemModule.ItemModuleData) items.get(position);
        ItemClickListener itemClickListener = this.clickListener;
        Intrinsics.checkNotNullParameter(data, "data");
        // Throws on every bind if the delegate was built with a null listener, so such a delegate
        // fails before any row is drawn.
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        ItemModule module = item.module;
        View itemView = item.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The fields are reassigned from this row each time, because the module may come from a
        // Lazy shared with other holders. A lookup that finds no view leaves the field null, and
        // the null checks below skip it.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
        module.subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
        TextView moreIcon = (TextView) itemView.findViewById(R.id.icMore);
        StringHelpersKt.applyHighlightForeground(itemView);
        CatalogItem catalogItem = data.data;
        TextView titleText = module.titleView;
        if (titleText != null) {
            titleText.setText(catalogItem.title);
        }
        TextView subtitleText = module.subtitleView;
        if (subtitleText != null) {
            // The subtitle takes no space. It still receives the code below,
            // which appears only if the view is made visible again.
            subtitleText.setVisibility(View.GONE);
        }
        // This reads the same subtitleView field as the hidden view above, so the code text goes
        // to that one view.
        TextView codeText = module.subtitleView;
        if (codeText != null) {
            codeText.setText(catalogItem.code);
        }
        View view = module.itemView;
        if (view != null) {
            // The whole row is the tap target. The handler keeps the listener and this row's
            // CatalogItem.
            view.setOnClickListener(new ItemClickHandler(itemClickListener, catalogItem, 13));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemModule module = (ItemModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated against the parent without attaching, so RecyclerView supplies layout params
        // and adds the view itself.
        View inflate = from.inflate(R.layout.efficiency_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new ItemViewHolder(inflate, (ItemModule) this.moduleLazy.getValue());
    }

    public static final class ItemViewHolder extends BaseViewHolder {
        public final ItemModule module;

        public ItemViewHolder(View view, ItemModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public interface ItemClickListener {
        void onItemClick(CatalogItem item);
    }

    public static final class ItemModule {
        public View itemView;
        public TextView subtitleView;
        public TextView titleView;

        /**
         * The constructor rejects a null CatalogItem, so equals and hashCode both go to the
         * wrapped item. Wrappers around equal items compare equal and hash alike.
         */
        public static final class ItemModuleData implements ListItem {
            public CatalogItem data;

            public ItemModuleData(CatalogItem data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ItemModuleData)) {
                    return false;
                }
                CatalogItem data = this.data;
                CatalogItem otherData = ((ItemModuleData) other).data;
                return Intrinsics.areEqual(data, otherData);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }
        }
    }

}
