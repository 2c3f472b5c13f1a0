/*
 * Supplies the outage-group row type to a delegate-based RecyclerView adapter. isForViewType
 * claims the positions that hold an Item.Entry. onCreateViewHolder inflates outage_group_item into
 * a GroupHolder. onBindViewHolder writes the group's name and formatted count, then wires the tap.
 * The one listener given to the constructor is shared by every row and receives the OutageGroup of
 * the tapped row.
 */
package app.outagelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.text.NumberFormat;
import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.outage.OutageReport;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rows of the outage list, one per outage group (a city or a zip code): its name and how many
 * customers are out there. A tap on a row goes to the listener.
 */
public final class OutageGroupDelegate extends AdapterDelegate<List<ListItem>> {
    /**
     * Kept for the delegate's lifetime and called from every bound row's click handler.
     */
    public final OnOutageGroupClickListener listener;

    public OutageGroupDelegate(OnOutageGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the group captured when the tapped row was last bound.
     */
    public interface OnOutageGroupClickListener {
        void onOutageGroupSelected(OutageReport.OutageGroup outageGroup);
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        // Only the item's type is checked, so other ListItems are left to other delegates.
        return items.get(position) instanceof Item.Entry;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.outage_group_item, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts assume this position passed isForViewType and the holder came from
        // onCreateViewHolder.
        OutageReport.OutageGroup group = ((Item.Entry) items.get(position)).group;
        GroupHolder groupHolder = (GroupHolder) holder;
        if (groupHolder.nameView != null) {
            groupHolder.nameView.setText(group.name);
        }
        if (groupHolder.countView != null) {
            // NumberFormat.getInstance() follows the default locale, so a count of 12345 shows as
            // "12,345" in an English locale and as "12.345" in a German one.
            groupHolder.countView.setText(NumberFormat.getInstance().format(group.count));
        }
        // The listener is set again on each bind, so a recycled row reports the group it shows
        // now, not the one it showed when created.
        groupHolder.itemView.setOnClickListener(view -> listener.onOutageGroupSelected(group));
    }

    public static final class GroupHolder extends BaseViewHolder {
        public final TextView nameView;
        public final TextView countView;

        /**
         * Looked up once per holder: tvTitle takes the name and tvValue the count. Either field is
         * null when the layout lacks it.
         */
        public GroupHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvTitle);
            countView = view.findViewById(R.id.tvValue);
        }
    }

    public static final class Item {

        /**
         * The private constructor means Item is never created; it only groups the Entry type.
         */
        private Item() {
        }

        /**
         * One group row; equality and hash follow the group.
         */
        public static final class Entry implements ListItem {
            public final OutageReport.OutageGroup group;

            public Entry(OutageReport.OutageGroup group) {
                // A null group throws here, so binding and hashCode use group without a null
                // check.
                Intrinsics.checkNotNullParameter(group, "group");
                this.group = group;
            }

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof Entry && Intrinsics.areEqual(group, ((Entry) obj).group));
            }

            @Override
            public int hashCode() {
                return group.hashCode();
            }
        }
    }
}
