/*
 * Shows service-request topics as rows in a RecyclerView via an adapter delegate. a claims the
 * items that are ModuleView.ModuleData, c inflates a row and pairs its ViewHolder with the
 * adapter's single lazily created ModuleView, and b points that ModuleView at the holder's views
 * before filling them. Each row shows an icon text chosen by the topic's templateTypeId, plus a
 * title and an optional subtitle, and tapping it hands the ReasonItem to an ActionClickListener
 * built around the adapter's ItemClickListener.
 */
package app.servicetopic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickListener;

import adapter.BaseViewHolder;
import adapter.ListItem;

import app.mediapicker.CommonHelpers;

import app.messagecenter.ReasonItem;

import account.session.StringHelpersKt;

import runtime.Lazy;

import io.paperdb.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

public final class ServiceTopicAdapter extends adapter.AdapterDelegate {

    public final ItemClickListener itemClickListener;

    // Single module instance shared by every view holder, created on first use.
    public final Lazy moduleLazy;

    public ServiceTopicAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The ModuleView is created on the first c call, and every ViewHolder then gets that same
        // instance.
        this.moduleLazy = LazyKt.lazy(() -> new ModuleView());
    }

    @Override
    public boolean a(Object items, int position) {
        List list = (List) items;
        // items must be a List and position must be in its range, otherwise the cast or get
        // throws.
        return list.get(position) instanceof ModuleView.ModuleData;
    }

    @Override
    public void b(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        ViewHolder viewHolder = (ViewHolder) holder;
        ModuleView.ModuleData moduleData = (ModuleView.ModuleData) list.get(position);
        ItemClickListener listener = itemClickListener;
        ModuleView module = viewHolder.module;
        View itemView = viewHolder.itemView;
        // Because the module is shared, its fields are repointed at this holder's views on every
        // bind before any of them are read; afterwards they refer to the most recently bound row.
        module.rootView = itemView;
        // findViewById returns null when the layout lacks the id, which is why each view is
        // null-checked before use below.
        module.iconView = (TextView) itemView.findViewById(R.id.icon);
        module.titleView = (TextView) itemView.findViewById(com.pelnelio.nisource.R.id.lblTitle);
        module.subTitleView = (TextView) itemView.findViewById(com.pelnelio.nisource.R.id.tvSubTitle);
        TextView moreView = (TextView) itemView.findViewById(com.pelnelio.nisource.R.id.icMore);
        if (moreView != null) {
            // The text size comes from an integer resource, and a row without the icMore view
            // skips this step.
            moreView.setTextSize(CommonHelpers.getIntegerResource(com.pelnelio.nisource.R.integer.int_12));
        }
        StringHelpersKt.applyHighlightForeground(itemView);
        final ReasonItem reason = moduleData.data;
        TextView iconView = module.iconView;
        if (iconView != null) {
            // The icon text depends on the kind of service request.
            int textId;
            // A String switch throws NullPointerException on a null templateTypeId.
            // "START_SERVICE" picks scm_move_in, while any other value, such as "BILLING", picks
            // scm_service_other.
            switch (reason.templateTypeId) {
                case "STOP_SERVICE":
                    textId = com.pelnelio.nisource.R.string.scm_move_out;
                    break;
                case "START_SERVICE":
                    textId = com.pelnelio.nisource.R.string.scm_move_in;
                    break;
                case "TRANSFER_SERVICE":
                    textId = com.pelnelio.nisource.R.string.scm_service_transfer;
                    break;
                default:
                    textId = com.pelnelio.nisource.R.string.scm_service_other;
                    break;
            }
            iconView.setText(textId);
        }
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(reason.name);
        }
        TextView descriptionView = module.subTitleView;
        if (descriptionView != null) {
            descriptionView.setText(reason.description);
        }
        // The description text is set above even when blank, but a blank one hides the subtitle
        // with GONE so it takes no space.
        if (StringHelpersKt.isNotBlank(reason.description)) {
            TextView subTitleView = module.subTitleView;
            if (subTitleView != null) {
                subTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView subTitleView = module.subTitleView;
            if (subTitleView != null) {
                subTitleView.setVisibility(View.GONE);
            }
        }
        View view = module.rootView;
        if (view != null) {
            // Setting the listener on each bind replaces the one left on a recycled row, so a tap
            // reports the ReasonItem currently shown.
            view.setOnClickListener(new ActionClickListener(listener, reason, 27));
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(com.pelnelio.nisource.R.layout.service_topic_list_item_cell, parent, false);
        return new ViewHolder(view, (ModuleView) moduleLazy.getValue());
    }

    public static final class ViewHolder extends BaseViewHolder {

        public final ModuleView module;

        public ViewHolder(View view, ModuleView module) {
            super(view);
            this.module = module;
        }
    }

    public static final class ModuleView extends android.support.v4.media.BaseModule {

        public View rootView;

        public TextView iconView;

        public TextView titleView;

        public TextView subTitleView;

        /**
         * Wraps a ReasonItem as a list entry, so a claims the row by type and equality follows the
         * wrapped data.
         */
        public static final class ModuleData implements ListItem {

            public ReasonItem data;

            public ModuleData(ReasonItem reasonItem) {
                this.data = reasonItem;
            }

            @Override
            public boolean equals(Object other) {
                // Two items are equal when their ReasonItem data match through Intrinsics.h; hashCode
                // needs data to be non-null.
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) other;
                // Intrinsics.areEqual is a null-safe equals, so two wrappers with null data
                // compare equal here.
                return Intrinsics.areEqual(this.data, moduleData.data);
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

    /**
     * Receives the topic whose row was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(ReasonItem reasonItem);
    }
}
