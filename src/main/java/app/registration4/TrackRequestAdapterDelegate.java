/*
 * Lists tracked requests as rows showing an id, a reason, a saved date and a View Status button.
 * Tapping the button reports the row's TrackResponseItem to a TrackRequestListener.
 * createViewHolder inflates track_request_row and pairs it with the module from the lazy field.
 * bindItem points that module at the holder's views, fills them with updateData and sets a new
 * click handler on the status button. The module's fields are reset on each bind, so provideViews
 * must run before anything reads them.
 */
package app.registration4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import account.session.DateUtils2;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.actions.ClickHandler;
import app.messagecenter.TrackResponseItem;
import app.mediapicker.CommonHelpers;

import com.pelnelio.nisource.R;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

import java.util.List;

public final class TrackRequestAdapterDelegate extends AdapterDelegate<List<ListItem>> {
    /**
     * This listener receives onViewStatus for whichever row's button is tapped. If it is null, the
     * not-null check throws on every bind.
     */
    public final TrackRequestListener listener;
    /**
     * The module is created by TrackRequestModuleInitializer when the field is first read.
     */
    public final Lazy module = LazyKt.lazy(TrackRequestModuleInitializer.INSTANCE);

    public interface TrackRequestListener {
        void onViewStatus(TrackResponseItem item);
    }

    public TrackRequestAdapterDelegate(TrackRequestListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean isItemType(@NonNull List<ListItem> items, int pos) {
        Intrinsics.checkNotNullParameter(items, "items");
        // This delegate claims a position only when the item there is track-request ModuleData.
        return items.get(pos) instanceof TrackRequestModule.ModuleData;
    }
    @Override
    public void bindItem(@NonNull List<ListItem> items, int pos, @NonNull RecyclerView.ViewHolder holder, @NonNull List<?> payloads) {
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        TrackRequestViewHolder viewHolder = (TrackRequestViewHolder) holder;
        TrackRequestModule.ModuleData data = (TrackRequestModule.ModuleData) items.get(pos);
        TrackRequestListener onItemClick = listener;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        TrackRequestModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

        // The views must be looked up before updateData and the button listener use them.
        module.provideViews(itemView);
        TrackResponseItem item = data.data;
        module.updateData(item);
        if (module.viewStatusButton != null) {
            // A new ClickHandler carrying this row's item replaces the one from the view's
            // previous binding, so a tap reports the item bound now.
            module.viewStatusButton.setOnClickListener(new ClickHandler(onItemClick, item, 24));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // The row is inflated without being attached to the parent and is paired with the module
        // from the lazy field.
        Intrinsics.checkNotNullParameter(parent, "parent");
        TrackRequestModule module = (TrackRequestModule) this.module.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View itemView = module.createView(layoutInflater, parent);
        TrackRequestModule module2 = (TrackRequestModule) this.module.getValue();

        return new TrackRequestViewHolder(itemView, module2);


    }

    public static final class TrackRequestViewHolder extends BaseViewHolder {
        /**
         * The holder keeps the module so that bindItem can reach it from a recycled holder.
         */
        public final TrackRequestModule module;

        public TrackRequestViewHolder(@NonNull View itemView, @NonNull TrackRequestModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the text views of the track-request row bound most recently.
     */
    public static final class TrackRequestModule extends android.support.v4.media.BaseModule {

        public TextView requestIdView;
        public TextView requestTypeView;
        public TextView raisedOnView;
        public TextView viewStatusButton;

        /**
         * Wraps one TrackResponseItem. Equality and the hash depend on that item alone.
         */
        public static final class ModuleData implements ListItem {
            public TrackResponseItem data;

            public ModuleData(@NonNull TrackResponseItem data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;

                ModuleData otherData = (ModuleData) other;

                if (!Intrinsics.areEqual(data, otherData.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @NonNull
            @Override
            public String toString() {
                return "ModuleData(data=" + data + ')';
            }
        }
        View createView(LayoutInflater layoutInflater,ViewGroup container) {
            View itemView = layoutInflater.inflate(
                    R.layout.track_request_row,
                    container,
                    false
            );
            Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R…quest_row, parent, false)");
            return itemView;
        }

        /**
         * Any id missing from track_request_row leaves its field null, and updateData and bindItem
         * skip that view.
         */
        void provideViews (@NonNull View itemView) {
            requestIdView = (TextView) itemView.findViewById(R.id.txtRequestId);
            requestTypeView = (TextView)itemView.findViewById(R.id.txtRequestType);
            raisedOnView = (TextView)itemView.findViewById(R.id.txtRaisedOn);
            viewStatusButton = (TextView)itemView.findViewById(R.id.btnViewStatus);
        }

        void updateData(TrackResponseItem data) {
            if (requestIdView != null) requestIdView.setText(data.getTransactionId());
            if (requestTypeView != null) requestTypeView.setText(data.getReasonName());

            if (raisedOnView!=null) {
                // A null saved date clears the raised-on text instead of being passed to
                // convertDateFormat. Any other value is converted using the two patterns shown.
                String savedDate = data.getSavedDate();
                raisedOnView.setText(savedDate!=null ? DateUtils2.INSTANCE.convertDateFormat(savedDate,"MMMM dd, yyyy hh:mm a","MM-dd-yyyy h:mm a"):null);
            }

        }
    }
}
