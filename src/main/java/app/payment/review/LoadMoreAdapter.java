/*
 * Supplies the list delegate for load-more rows. It claims positions that hold a LoadMoreItemData
 * and inflates load_more_item_view for each new holder. Each holder gets the module from
 * moduleLazy, which LoadMoreFactory fills on first use. Binding only checks its arguments and
 * writes nothing from the data or any listener onto the row, so the inflated layout is shown as it
 * is. LoadMoreItemData carries a label, and equals, hashCode and toString all use it.
 */
package app.payment.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import strings.StringConcat;

import lazyutil.LazyValues;

import runtime.Lazy;

import adapter.BaseViewHolder;
import delegates.ItemViewDelegate;
import adapter.ListItem;

public final class LoadMoreAdapter extends ItemViewDelegate {
    /**
     * Source of the module handed to every holder this delegate creates; LoadMoreFactory builds it
     * the first time getValue is called.
     */
    public final Lazy moduleLazy = LazyValues.create(LoadMoreFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int i) {
        // Returns true only when the item at position i is a LoadMoreItemData; a position outside
        // the list makes get throw rather than return false.
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof LoadMoreModule.LoadMoreItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LoadMoreModule module = (LoadMoreModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because the parent only supplies layout params; RecyclerView adds
        // the row to itself when it places the holder.
        View inflate = from.inflate(R.layout.load_more_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        return new LoadMoreHolder(inflate, (LoadMoreModule) this.moduleLazy.getValue());
    }

    @Override
    public void onBindViewHolder(Object items, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Payloads are ignored, so a partial update rebinds in full; the casts below rely on
        // isForViewType having routed only LoadMoreItemData positions here.
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((LoadMoreHolder) viewHolder).bind((LoadMoreModule.LoadMoreItemData) list.get(i));
    }

    public static final class LoadMoreHolder extends BaseViewHolder {
        public final LoadMoreModule module;

        public LoadMoreHolder(View view, LoadMoreModule loadMoreModule) {
            super(view);
            Intrinsics.checkNotNullParameter(loadMoreModule, "module");
            this.module = loadMoreModule;
        }

        /**
         * Only validates the data and the row view; no field of the data reaches the row.
         */
        public void bind(LoadMoreModule.LoadMoreItemData loadMoreItemData) {
            Intrinsics.checkNotNullParameter(loadMoreItemData, "data");
            LoadMoreModule loadMoreModule = this.module;
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            Objects.requireNonNull(loadMoreModule);
        }
    }

    public static final class LoadMoreModule {

        public static final class LoadMoreItemData implements ListItem {
            public final String label;

            public LoadMoreItemData() {
                this(null, 1);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LoadMoreItemData)) {
                    return false;
                }
                // Two items are equal when their labels are equal, which matches hashCode below.
                return Intrinsics.areEqual((Object) this.label, (Object) ((LoadMoreItemData) obj).label);
            }

            @Override
            public int hashCode() {
                return this.label.hashCode();
            }

            @Override
            public String toString() {
                return StringConcat.concat("ModuleData(label=", this.label, ")");
            }

            // Bit 0 of the mask selects the default empty label.
            public LoadMoreItemData(String str, int i) {
                // Example: the no-argument constructor passes (null, 1) and gets an empty label;
                // ("More", 0) keeps "More"; ("More", 3) still gives "" because bit 0 is set;
                // (null, 0) leaves value null, so the check below fails.
                String value = (i & 1) != 0 ? "" : str;
                Intrinsics.checkNotNullParameter(value, "label");
                this.label = value;
            }
        }
    }
}
