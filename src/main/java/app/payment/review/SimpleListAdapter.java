/*
 * Supplies the list delegate for tappable single-text rows. It claims positions that hold a
 * SimpleListItemData, inflates simple_list_item_2 and gives each holder the module from
 * moduleLazy, which SimpleListFactory builds. The OnItemClickListener given to the constructor is
 * forwarded on every bind. There the holder styles the row through init, shows the item's text
 * through populate and installs a click handler that reports that row's SimpleListItem to the
 * listener. The constructor accepts a null listener, but bind's parameter check then fails.
 */
package app.payment.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.data.SimpleListItem;

import app.mediapicker.CommonHelpers;

import app.actions.ClickHandler;

import account.session.StringHelpersKt;

import lazyutil.LazyValues;

import runtime.Lazy;

import adapter.BaseViewHolder;
import delegates.ItemViewDelegate;
import adapter.ListItem;

public final class SimpleListAdapter extends ItemViewDelegate {
    /**
     * Receives the tapped row's SimpleListItem; it must be non-null by the time rows are bound,
     * because bind checks it.
     */
    public final OnItemClickListener onItemClickListener;
    public final Lazy moduleLazy = LazyValues.create(SimpleListFactory.INSTANCE);

    public interface OnItemClickListener {
        void onItemClick(SimpleListItem simpleListItem);
    }

    public SimpleListAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isForViewType(Object items, int i) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only when its item is a SimpleListItemData; a position outside the
        // list throws from get.
        return list.get(i) instanceof SimpleListModule.SimpleListItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SimpleListModule module = (SimpleListModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated without attaching because RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View inflate = from.inflate(R.layout.simple_list_item_2, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026st_item_2, parent, false)");
        return new SimpleListHolder(inflate, (SimpleListModule) this.moduleLazy.getValue());
    }

    @Override
    public void onBindViewHolder(Object items, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Payloads are ignored, and the adapter's single listener is passed to every holder, so
        // one listener serves all rows.
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((SimpleListHolder) viewHolder).bind((SimpleListModule.SimpleListItemData) list.get(i), this.onItemClickListener);
    }

    public static final class SimpleListHolder extends BaseViewHolder {
        public final SimpleListModule module;

        public SimpleListHolder(View view, SimpleListModule simpleListModule) {
            super(view);
            Intrinsics.checkNotNullParameter(simpleListModule, "module");
            this.module = simpleListModule;
        }

        public void bind(SimpleListModule.SimpleListItemData simpleListItemData, OnItemClickListener onItemClickListener) {
            Intrinsics.checkNotNullParameter(simpleListItemData, "data");
            Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClick");
            SimpleListModule simpleListModule = this.module;
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // init runs before populate because populate writes through the titleView field that
            // init sets, so the text goes to this holder's row.
            simpleListModule.init(view);
            this.module.populate(simpleListItemData.data);
            // A new handler is installed on each bind and replaces the previous one, so a tap on a
            // recycled row reports the item it currently shows.
            this.itemView.setOnClickListener(new ClickHandler(onItemClickListener, simpleListItemData.data, 8));
        }
    }

    public static final class SimpleListModule {
        /**
         * Title view of the most recently initialised row; it is null until init runs or when
         * txtTitle is missing from the layout.
         */
        public TextView titleView;

        public void init(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.titleView = view.findViewById(R.id.txtTitle);
            // The arrow's text size is taken from an integer resource each time init runs; a
            // layout without icArrow skips this step.
            TextView textView = (TextView) view.findViewById(R.id.icArrow);
            if (textView != null) {
                textView.setTextSize((float) CommonHelpers.getIntegerResource(R.integer.int_12));
            }
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // Applies the highlight foreground to the whole row view on every bind, not only to
            // the title.
            StringHelpersKt.applyHighlightForeground(view);
        }

        /**
         * The item is read only when titleView exists, so a non-null item is needed whenever the
         * layout has txtTitle.
         */
        public void populate(SimpleListItem simpleListItem) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(simpleListItem.text);
            }
        }

        public static final class SimpleListItemData implements ListItem {
            /**
             * The constructor does not null-check this field; equals compares it with areEqual,
             * which treats two nulls as equal.
             */
            public SimpleListItem data;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SimpleListItemData)) {
                    return false;
                }
                return Intrinsics.areEqual((Object) this.data, (Object) ((SimpleListItemData) obj).data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }

            public SimpleListItemData(SimpleListItem simpleListItem) {
                this.data = simpleListItem;
            }
        }
    }
}
