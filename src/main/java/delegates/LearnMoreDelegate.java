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
 * "Learn more" row under the usage history: its title, and its detail text that a tap shows or
 * hides. The callbacks take the options a learn-more row links to; this row links to none.
 */
public final class LearnMoreDelegate extends ItemViewDelegate {
    public final LearnMoreCallbacks callbacks;

    public LearnMoreDelegate(LearnMoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface LearnMoreCallbacks {
        /**
         * label is the text of the picked option and optionId the module it opens.
         */
        void onOptionClick(String label, String optionId);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof LearnMoreModule.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_learn_more_cell, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        LearnMoreModule.ModuleData data = (LearnMoreModule.ModuleData) ((List) items).get(position);
        TextView titleView = holder.itemView.findViewById(R.id.tvTitle);
        if (titleView != null) {
            titleView.setText(data.title);
        }
        View detailView = holder.itemView.findViewById(R.id.tvSubTitle);
        if (detailView != null) {
            detailView.setVisibility(data.expanded ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            data.expanded = !data.expanded;
            if (detailView != null) {
                detailView.setVisibility(data.expanded ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static final class LearnMoreModule {

        private LearnMoreModule() {
        }

        /**
         * The row's title and whether its detail is shown; equality follows the title.
         */
        public static final class ModuleData implements ListItem {
            public final String title;
            public boolean expanded;

            public ModuleData(String title, boolean expanded) {
                Intrinsics.checkNotNullParameter(title, "title");
                this.title = title;
                this.expanded = expanded;
            }

            /**
             * Bit 2 of mask leaves expanded out (false).
             */
            public ModuleData(String title, boolean expanded, int mask) {
                this(title, (mask & 2) == 0 && expanded);
            }

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof ModuleData && title.equals(((ModuleData) obj).title));
            }

            @Override
            public int hashCode() {
                return title.hashCode();
            }
        }
    }
}
