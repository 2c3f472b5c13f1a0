/*
 * Supplies one row type to a delegate-based RecyclerView adapter. isForViewType claims the
 * positions that hold a Row.Info. onCreateViewHolder inflates outage_info_item into an InfoHolder.
 * onBindViewHolder then copies the three strings of the wrapped InfoItem into that holder. The
 * bind step casts without checking, so it relies on being called only for positions that
 * isForViewType accepted.
 */
package app.outageitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.energy.data.InfoItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rows of the outage detail list, one InfoItem each: its icon glyph (title), its label (detail) and
 * its value (subTitle).
 */
public final class InfoItemDelegate extends AdapterDelegate<List<ListItem>> {

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        // Only the item's type is checked, so any other ListItem is left to another delegate.
        return items.get(position) instanceof Row.Info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // With attachToRoot false, the row takes the parent's layout params but is not added to
        // it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.outage_info_item, parent, false);
        return new InfoHolder(view);
    }

    /**
     * Payloads are ignored, so even a partial update rewrites all three texts.
     */
    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((InfoHolder) holder).bind(((Row.Info) items.get(position)).item);
    }

    public static final class InfoHolder extends BaseViewHolder {
        public final TextView iconView;
        public final TextView labelView;
        public final TextView valueView;

        /**
         * The lookups run once per holder, so rebinding a recycled row costs no view search. A
         * field is null when the layout lacks that id.
         */
        public InfoHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.lblTitle);
            labelView = view.findViewById(R.id.tvTitle);
            valueView = view.findViewById(R.id.tvValue);
        }

        /**
         * Views missing from the layout are skipped.
         */
        public void bind(InfoItem item) {
            if (iconView != null) {
                iconView.setText(item.title);
            }
            if (labelView != null) {
                labelView.setText(item.detail);
            }
            if (valueView != null) {
                valueView.setText(item.subTitle);
            }
        }
    }

    public static final class Row {

        /**
         * The private constructor means Row is never created; it only groups the Info type.
         */
        private Row() {
        }

        /**
         * One row; equality and hash follow the wrapped item.
         */
        public static final class Info implements ListItem {
            public final InfoItem item;

            public Info(InfoItem item) {
                // A null item throws here, so hashCode and bind use item without a null check.
                Intrinsics.checkNotNullParameter(item, "item");
                this.item = item;
            }

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof Info && Intrinsics.areEqual(item, ((Info) obj).item));
            }

            @Override
            public int hashCode() {
                return item.hashCode();
            }

            @Override
            public String toString() {
                return "Info(item=" + item + ")";
            }
        }
    }
}
