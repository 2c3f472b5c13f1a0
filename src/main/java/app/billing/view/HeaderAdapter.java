package app.billing.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import runtime.Lazy;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import app.accountinfo.StringHelper;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import runtime.LazyKt;

/**
 * An adapter delegate for custom header items.
 */
public final class HeaderAdapter extends AdapterDelegate {
    /**
     * One module is created lazily and shared by every header holder.
     */
    public final Lazy moduleLazy = LazyKt.lazy(HeaderModuleFactory.INSTANCE);

    /**
     * Checks if the item at the given position is intended for this adapter.
     * @param items    The list of items.
     * @param position The position of the item.
     * @return `true` if the item is a [HeaderModule.HeaderModuleData] instance, `false` otherwise.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Throws if items is not a List or if position falls outside it.
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof HeaderModule.HeaderModuleData;
    }

    /**
     * Called to bind the data to the ViewHolder for a given position.
     * @param items       The list of items.
     * @param position    The position of the item within the adapter's data set.
     * @param holder      The ViewHolder to bind.
     * @param payloads    A list of partial changes if available, or an empty list.
     */
    @Override
    public void onBindViewHolder(
            Object items, int position,
            RecyclerView.ViewHolder holder, List payloads
    ) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // Only casts and null checks run here, so a holder or item of the wrong type fails fast
        // with ClassCastException.
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        HeaderModule.HeaderModuleData data = (HeaderModule.HeaderModuleData) itemList.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        HeaderModule module = viewHolder.module;
        View rootView = ((RecyclerView.ViewHolder) viewHolder).itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        Objects.requireNonNull(module);
    }

    /**
     * Called to create a `ViewHolder` for the given item.
     * @param parent The ViewGroup into which the new View will be added.
     * @return A new `ViewHolder` for this delegate.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The first read creates the shared module; the second read below returns the same
        // instance.
        HeaderModule headerModule = (HeaderModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(headerModule);
        View view = from.inflate(R.layout.cell_ebill_header_details, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026r_details, parent, false)");
        HeaderModule headerModule2 = (HeaderModule) this.moduleLazy.getValue();
        return new HeaderViewHolder(view, headerModule2);
    }

    /**
     * View module for header items.
     */
    public static final class HeaderModule extends android.support.v4.media.BaseModule {

        /**
         * Module data class holding the header text.
         * @property value The header text.
         */
        public static final class HeaderModuleData implements ListItem {
            /**
             * The header text. Equality, hash and toString all derive from this field alone.
             */
            public final String value;

            public HeaderModuleData(String str) {
                this.value = str;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof HeaderModuleData)) {
                    return false;
                }
                HeaderModuleData headerModuleData = (HeaderModuleData) obj;
                // areEqual also treats two null values as equal.
                return Intrinsics.areEqual(this.value, headerModuleData.value);
            }

            @Override
            public int hashCode() {
                return this.value.hashCode();
            }

            @Override
            public String toString() {
                return StringHelper.concat("ModuleData(value=", this.value, ")");
            }
        }
    }

    /**
     * ViewHolder for header items.
     * @property module The associated [HeaderModule].
     */
    public static final class HeaderViewHolder extends BaseViewHolder {
        public final HeaderModule module;

        /**
         * Unlike the other holders in this package, this one keeps no Context.
         */
        public HeaderViewHolder(View inflatedView, HeaderModule module) {
            super(inflatedView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
