package delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Learn-more row of the usage snapshot list: a short explanation of the snapshot, or the layout's own text when the row's text is empty.
 */
public final class SnapshotLearnMoreDelegate extends ItemViewDelegate {
    public final SnapshotLearnMoreCallbacks callbacks;

    public SnapshotLearnMoreDelegate(SnapshotLearnMoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * What the host hears from this row; the row has no actions of its own yet.
     */
    public interface SnapshotLearnMoreCallbacks {
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof SnapshotLearnMoreModule.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_snapshot_learn_more_cell, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SnapshotLearnMoreModule.ModuleData data = (SnapshotLearnMoreModule.ModuleData) ((List) items).get(position);
        TextView titleView = holder.itemView.findViewById(R.id.tvTitle);
        // An empty text keeps the text the layout itself shows.
        if (titleView != null && !data.data.isEmpty()) {
            titleView.setText(data.data);
        }
    }

    public static final class SnapshotLearnMoreModule {

        private SnapshotLearnMoreModule() {
        }

        /**
         * The row's text; equality and hash follow it.
         */
        public static final class ModuleData implements ListItem {
            public final String data;

            public ModuleData(String data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof ModuleData && data.equals(((ModuleData) obj).data));
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }
}
