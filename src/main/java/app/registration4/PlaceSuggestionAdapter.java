/*
 * Renders address suggestions as rows in a delegating RecyclerView adapter and reports a tapped
 * row to a listener. isForItem claims SuggestionData items, and createViewHolder inflates a row.
 * bindViewHolder sets the row's title to the full address and installs a ClickHandler holding the
 * listener and that row's data. Every holder shares the single module produced by the lazy, so the
 * module's title field points at the view of the row bound last.
 */
package app.registration4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import app.account.model2.ServiceAddress;
import account.session.StringHelpersKt;
import app.adapter.ClickHandler;
import app.mediapicker.CommonHelpers;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceSuggestionAdapter extends AdapterDelegate {
    public final SuggestionClickListener clickListener;
    /**
     * Created on first access through SuggestionModuleFactory and reused afterwards;
     * createViewHolder hands this same instance to every holder.
     */
    public final Lazy module = LazyKt.lazy(SuggestionModuleFactory.instance);

    public PlaceSuggestionAdapter(SuggestionClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean isForItem(Object items, int position) {
        List<?> items2 = (List<?>) items;
        Intrinsics.checkNotNullParameter(items2, "items");
        return items2.get(position) instanceof PlaceSuggestionModule.SuggestionData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        CommonHelpers.checkNotNullArgs(itemList, "items", holder, "holder", payloads, "payloads");
        SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
        PlaceSuggestionModule.SuggestionData data = (PlaceSuggestionModule.SuggestionData) itemList.get(position);
        SuggestionClickListener listener = this.clickListener;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(listener, "onItemClick");
        PlaceSuggestionModule module = suggestionHolder.module;
        View itemView = suggestionHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The title view is looked up again on each bind because the shared module's field may
        // still point at another row's view.
        module.titleText = (TextView) itemView.findViewById(R.id.txtTitle);
        StringHelpersKt.applyHighlightForeground(itemView);
        TextView textView = module.titleText;
        if (textView != null) {
            textView.setText(data.address.fullAddress);
        }
        // A new click handler is set on every bind, replacing the one from the row's previous
        // item, so a tap reports the address currently shown.
        itemView.setOnClickListener(new ClickHandler(listener, data, 27));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PlaceSuggestionModule placeSuggestionModule = (PlaceSuggestionModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(placeSuggestionModule);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = from.inflate(R.layout.place_suggestion_item_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        PlaceSuggestionModule placeSuggestionModule2 = (PlaceSuggestionModule) this.module.getValue();
        return new SuggestionHolder(inflate, placeSuggestionModule2);
    }

    public interface SuggestionClickListener {
        void onSuggestionClick(ServiceAddress addressSuggestion);
    }

    public static final class PlaceSuggestionModule extends android.support.v4.media.BaseModule {
        /**
         * Shared by all holders and rewritten on every bind to the title view of the row being
         * bound.
         */
        public TextView titleText;

        public static final class SuggestionData implements ListItem {
            public final ServiceAddress address;

            public SuggestionData(ServiceAddress addressSuggestion) {
                Intrinsics.checkNotNullParameter(addressSuggestion, "addressSuggestion");
                this.address = addressSuggestion;
            }

            /**
             * Equality and hashCode both depend only on the wrapped address, so two items wrapping
             * equal addresses count as the same item.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof SuggestionData)) {
                    return false;
                }
                SuggestionData otherData = (SuggestionData) other;
                if (!Intrinsics.areEqual(this.address, otherData.address)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.address.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(addressSuggestion=" + this.address + ")";
            }
        }
    }

    public static final class SuggestionHolder extends BaseViewHolder {
        public final PlaceSuggestionModule module;

        public SuggestionHolder(View view, PlaceSuggestionModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

}
