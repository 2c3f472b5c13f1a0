/*
 * Renders the RowItem entries of a mixed ListItem list. isForItem claims the positions that hold a
 * Row.RowItem. onCreateViewHolder inflates the cell and caches its three text views in a Row.
 * bindViewHolder then copies the item's icon, title and detail strings into those views.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ListItem;

/**
 * Delegate for information rows: an icon glyph, a title and a detail line.
 */
public final class InfoRowDelegate extends AdapterDelegate<List<ListItem>> {

    public InfoRowDelegate() {
    }

    @Override
    public boolean isForItem(List<ListItem> items, int position) {
        // bindViewHolder casts the item to RowItem, so it must only be bound at positions where
        // this check returned true.
        return items.get(position) instanceof Row.RowItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_info_row, parent, false);
        return new Row(view);
    }

    @Override
    public void bindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<?> payloads) {
        Row row = (Row) holder;
        Row.RowItem item = (Row.RowItem) items.get(position);
        // findViewById gives null when the layout lacks that id, so each text is set only if its
        // view exists.
        if (row.icon != null) {
            row.icon.setText(item.icon);
        }
        if (row.title != null) {
            row.title.setText(item.title);
        }
        if (row.detail != null) {
            row.detail.setText(item.detail);
        }
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView icon;
        public final TextView title;
        public final TextView detail;

        public Row(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.tvInfoIcon);
            this.title = itemView.findViewById(R.id.tvInfoTitle);
            this.detail = itemView.findViewById(R.id.tvInfoDetail);
        }

        /**
         * Plain immutable data; icon is a glyph string shown as text, not an image resource.
         */
        public static final class RowItem implements ListItem {
            public final String icon;
            public final String title;
            public final String detail;

            public RowItem(String icon, String title, String detail) {
                this.icon = icon;
                this.title = title;
                this.detail = detail;
            }
        }
    }
}
