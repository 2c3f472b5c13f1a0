/*
 * Adapter delegate that draws ModuleData items, each wrapping a LocationSnippet, as footprint
 * location rows. onCreateViewHolder inflates the row layout and pairs it with the FootprintCell
 * from moduleLazy. bindViewHolder looks up that cell's views in the row, picks an icon by location
 * type, fills in the type, name and joined title text, and attaches a click handler that carries
 * the selection listener. Because moduleLazy yields a single FootprintCell, every holder shares
 * it, and each bind reassigns its view fields before using them.
 */
package footprint2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.R;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.mediapicker.CommonHelpers;

import account.session.StringHelpersKt;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.location.LocationSnippet;
import app.adapter.ClickHandler;
import app.address.ChooserUtils;
import common.Strings;

public final class FootprintAdapter extends AdapterDelegate {
    public final Context context;
    public final ModuleSelectionListener listener;
    /**
     * Kotlin Lazy over CellModuleFactory: the first getValue creates one FootprintCell and every
     * later call returns that same instance.
     */
    public final Lazy moduleLazy;

    public FootprintAdapter(Context context, ModuleSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.moduleLazy = LazyKt.lazy(CellModuleFactory.INSTANCE);
    }

    /**
     * Holds the views of the row being bound; its fields stay null until bindViewHolder sets them.
     */
    public static final class FootprintCell extends android.support.v4.media.BaseModule {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public TextView fullDescription;

        /**
         * List item wrapper whose equality and hash depend only on the wrapped LocationSnippet, so
         * two wrappers of equal snippets compare equal.
         */
        public static final class ModuleData implements ListItem {
            public LocationSnippet data;

            public ModuleData(LocationSnippet data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) o;
                if (!Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                return true;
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

    /**
     * bindViewHolder hands this listener to the ClickHandler of each row.
     */
    public interface ModuleSelectionListener {
        void onSelected(LocationSnippet location);
    }

    /**
     * Zero-argument function (super(0) sets its arity) that creates a FootprintCell; its single
     * INSTANCE seeds moduleLazy.
     */
    public static final class CellModuleFactory extends Lambda implements Function0 {
        public static final CellModuleFactory INSTANCE = new CellModuleFactory();

        @Override
        public Object invoke() {
            return new FootprintCell();
        }

        public CellModuleFactory() {
            super(0);
        }
    }

    /**
     * Keeps the row view and the FootprintCell used to bind it.
     */
    public static final class CellViewHolder extends BaseViewHolder {
        public final FootprintCell module;

        public CellViewHolder(View view, FootprintCell module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // A row belongs to this delegate only when its element is a ModuleData; a position outside
        // the list throws from List.get.
        return list.get(position) instanceof FootprintCell.ModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List typed;
        List typedItems = typed = (List) items;
        // Checks items, holder and payloads for null; payloads are not otherwise used, so each
        // bind redraws the whole row.
        CommonHelpers.checkNotNullArgs(typed, "items", holder, "holder", payloads, "payloads");
        // The cast holds only for holders created by this delegate's onCreateViewHolder.
        CellViewHolder viewHolder = (CellViewHolder) holder;
        Context ctx = context;
        FootprintCell.ModuleData data = (FootprintCell.ModuleData) typedItems.get(position);
        ModuleSelectionListener selectionListener = listener;
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        FootprintCell cell = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Views are looked up again on every bind because the same cell object is shared by all
        // holders.
        Objects.requireNonNull(cell);
        cell.icon = (ImageView) itemView.findViewById(R.id.icon);
        cell.description = (TextView) itemView.findViewById(com.pelnelio.nisource.R.id.description);
        cell.title = (TextView) itemView.findViewById(R.id.title);
        cell.fullDescription = (TextView) itemView.findViewById(com.pelnelio.nisource.R.id.fullDescription);
        // Icon by location type, dining as the fallback
        Drawable drawable;
        // For example, locationTypeId 3 picks the charging station image, while 0 or 9 reach
        // default.
        switch (data.data.locationTypeId) {
            case 1:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.dining1);
                break;
            case 2:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.entertainment1);
                break;
            case 3:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.chargingstation);
                break;
            case 4:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.retail1);
                break;
            case 5:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.shopping1);
                break;
            case 6:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.paintdropofflocations1);
                break;
            case 7:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.oldappliancesdropoff1);
                break;
            default:
                drawable = ctx.getDrawable(com.pelnelio.nisource.R.drawable.dining1);
                break;
        }
        ImageView icon = cell.icon;
        // Each view might not exist in the layout, so every setter is guarded; the icon goes in as
        // the background, not as the image source.
        if (icon != null) {
            icon.setBackground(drawable);
        }
        TextView title = cell.title;
        if (title != null) {
            title.setText(data.data.locationType);
        }
        TextView description = cell.description;
        if (description != null) {
            description.setText(data.data.name);
        }
        TextView fullDescriptionView = cell.fullDescription;
        if (fullDescriptionView != null) {
            LocationSnippet location = data.data;
            // The title and subtitle are joined into the single full-description text.
            String fullText = ChooserUtils.concatStrings(location.fpTitle, location.fpSubtitle);
            fullDescriptionView.setText(fullText);
        }
        StringHelpersKt.applyHighlightForeground(itemView);
        // A new ClickHandler on each bind ties the click to this row's data, so a recycled view
        // reports the item it now shows.
        itemView.setOnClickListener(new ClickHandler(selectionListener, data, 15));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // getValue is called twice but returns the same cell; requireNonNull fails only if the
        // factory returned null.
        FootprintCell value = (FootprintCell) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = inflater.inflate(com.pelnelio.nisource.R.layout.footprint_list_view_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…view_cell, parent, false)");
        FootprintCell value1 = (FootprintCell) moduleLazy.getValue();
        return new CellViewHolder(view, value1);
    }
}
