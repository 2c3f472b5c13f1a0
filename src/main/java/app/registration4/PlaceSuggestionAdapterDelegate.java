/*
 * Shows place suggestions as tappable rows in a delegate-based list. isForItem claims
 * PlaceSuggestionData entries, and createViewHolder inflates the row. bindViewHolder passes the
 * item and the delegate's click listener to the module's bindData, which sets the title and the
 * click handler. Each delegate builds its module lazily, and all of its holders share that one
 * instance, so the title view is found again on every bind.
 */
package app.registration4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import app.actions.ActionClickListener;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.account.model2.TextPair;
import account.session.StringHelpersKt;

public final class PlaceSuggestionAdapterDelegate extends AdapterDelegate {
    /**
     * Kept by the delegate and handed to the module on each bind; the module stores no reference
     * to it.
     */
    public final PlaceSuggestionClickListener onItemClick;
    public final Lazy<PlaceSuggestionModule> moduleProvider;

    public PlaceSuggestionAdapterDelegate(PlaceSuggestionClickListener onItemClick) {
        this.onItemClick = onItemClick;
        // Kotlin's lazy returns this same module on every getValue, including both calls in
        // createViewHolder.
        this.moduleProvider = LazyKt.lazy(() -> new PlaceSuggestionModule());
    }

    @Override
    public boolean isForItem(Object items, int position) {
        List list = (List) items;
        // Only the class of the entry decides the match.
        return list.get(position) instanceof PlaceSuggestionModule.PlaceSuggestionData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        PlaceSuggestionViewHolder viewHolder = (PlaceSuggestionViewHolder) holder;
        PlaceSuggestionModule.PlaceSuggestionData data = (PlaceSuggestionModule.PlaceSuggestionData) list.get(position);
        // Payloads are ignored, so every bind resets the title and the click handler.
        viewHolder.module.bindData(viewHolder.itemView, data, onItemClick);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        PlaceSuggestionModule module = moduleProvider.getValue();
        View view = module.inflateView(LayoutInflater.from(parent.getContext()), parent);
        // The same module used for inflation, shared by every holder of this delegate.
        return new PlaceSuggestionViewHolder(view, moduleProvider.getValue());
    }

    public interface PlaceSuggestionClickListener {
        /**
         * Receives the TextPair of the row that was tapped.
         */
        void onPlaceSelected(TextPair placeSuggestion);
    }

    public static final class PlaceSuggestionViewHolder extends BaseViewHolder {
        public final PlaceSuggestionModule module;

        public PlaceSuggestionViewHolder(View itemView, PlaceSuggestionModule module) {
            super(itemView);
            this.module = module;
        }
    }

    public static final class PlaceSuggestionModule extends android.support.v4.media.BaseModule {
        public TextView titleView;

        public static final class PlaceSuggestionData implements ListItem {
            public final TextPair placeSuggestion;

            public PlaceSuggestionData(TextPair placeSuggestion) {
                this.placeSuggestion = placeSuggestion;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof PlaceSuggestionData)) {
                    return false;
                }
                PlaceSuggestionData other = (PlaceSuggestionData) o;
                // Equality and hashCode both depend only on placeSuggestion, so two items wrapping
                // equal pairs count as the same entry.
                return Objects.equals(placeSuggestion, other.placeSuggestion);
            }

            @Override
            public int hashCode() {
                return placeSuggestion.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(placeSuggestion=" + placeSuggestion + ")";
            }
        }

        public View inflateView(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return inflater.inflate(R.layout.place_suggestion_item_view, parent, false);
        }

        private void onViewsBound(View view) {
            // Looked up again on each bind because titleView is shared module state that points at
            // the last bound row.
            titleView = (TextView) view.findViewById(R.id.txtTitle);
        }

        public void bindData(View view, PlaceSuggestionData item, PlaceSuggestionClickListener onItemClick) {
            onViewsBound(view);
            // Applied to the whole row before the title is set.
            StringHelpersKt.applyHighlightForeground(view);
            if (titleView != null) {
                // Only the first text of the pair is shown.
                titleView.setText(item.placeSuggestion.first);
            }
            // Set on every bind, replacing the handler from the row's previous item, so a tap on a
            // recycled row reports its current item.
            view.setOnClickListener(new ActionClickListener(onItemClick, item, 26));
        }
    }
}
