/*
 * Renders MenuItem rows in a RecyclerView as one delegate of a delegating adapter. isForViewType
 * claims positions holding a ModuleMenuData, onCreateViewHolder inflates the menu cell, and
 * bindViewHolder fills the title, subtitle and title color and wires a tap to the
 * ItemClickListener. Every holder is given the value held by viewsLazy, so holders can share one
 * ModuleViews. For that reason its view fields are reset from the holder's itemView at the start
 * of each bind. Rows are compared by their wrapped MenuItem through ModuleMenuData's equals and
 * hashCode.
 */
package app.menu.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.session.StringHelpersKt;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.application.GlobalAccess;

import androidx.core.content.ContextCompat;

import runtime.LazyKt;

import io.paperdb.R;

import java.util.List;
import java.util.Objects;

import runtime.Lazy;

import menuitem.MenuItem;

import common.Strings;

public final class ModuleListAdapter extends AdapterDelegate {

    /**
     * Receives the MenuItem of a tapped row; it is set once at construction and captured by every
     * click listener bound.
     */
    public final ItemClickListener itemClickListener;

    /**
     * Supplies the ModuleViews given to each created holder; bindViewHolder rewrites its fields on
     * every bind, so no field keeps its meaning between binds.
     */
    public final Lazy viewsLazy;

    public ModuleListAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.viewsLazy = LazyKt.lazy(() -> new ModuleViews());
    }

    /**
     * Claims position i when the item there is a ModuleMenuData; obj must be the adapter's item
     * list, and an index outside it throws from List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        Intrinsics.checkNotNullParameter((List) obj, "items");
        return ((List) obj).get(i) instanceof ModuleViews.ModuleMenuData;
    }

    /**
     * Looks up the ModuleMenuData at position i, points the holder's ModuleViews at this row's
     * views, then fills them. payloads is checked for null but not read, so every rebind redraws
     * the whole row.
     */
    @Override
    public void bindViewHolder(Object obj, final int i, RecyclerView.ViewHolder viewHolder, List list) {
        List list2 = (List) obj;
        Intrinsics.checkNotNullParameter(list2, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        ModuleViewHolder moduleViewHolder = (ModuleViewHolder) viewHolder;
        final ModuleViews.ModuleMenuData moduleMenuData = (ModuleViews.ModuleMenuData) list2.get(i);
        final ItemClickListener itemClickListener2 = this.itemClickListener;
        String str = "itemClickListener";
        Intrinsics.checkNotNullParameter(moduleMenuData, "data");
        Intrinsics.checkNotNullParameter(itemClickListener2, str);
        ModuleViews moduleViews = moduleViewHolder.module;
        View view = moduleViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(moduleViews);
        // Reassigned on every bind because the ModuleViews may be shared between holders; reading
        // its fields before this step would reach another row's views.
        moduleViews.itemRoot = view;
        moduleViews.iconView = (TextView) view.findViewById(R.id.icon);
        moduleViews.titleView = (TextView) view.findViewById(com.pelnelio.nisource.R.id.lblTitle);
        moduleViews.subtitleView = (TextView) view.findViewById(com.pelnelio.nisource.R.id.tvSubTitle);
        TextView textView = (TextView) view.findViewById(com.pelnelio.nisource.R.id.icMore);
        StringHelpersKt.applyHighlightForeground(moduleViewHolder.itemView);
        MenuItem data = moduleMenuData.data;
        if (data.position != -1) {
            TextView iconView = moduleViews.iconView;
            if (iconView != null) {
                iconView.setText(data.position);
            }
        }
        TextView iconView2 = moduleViews.iconView;
        if (iconView2 != null) {
            StringHelpersKt.hide(iconView2);
        }
        TextView titleView = moduleViews.titleView;
        if (titleView != null) {
            titleView.setText(data.title);
        }
        TextView subtitleView = moduleViews.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(data.subTitle);
        }
        // Both branches are needed because a recycled row may arrive with its subtitle hidden by
        // an earlier item, so a non-blank subtitle must be shown again.
        if (StringHelpersKt.isBlank(data.subTitle)) {
            TextView subtitleView2 = moduleViews.subtitleView;
            if (subtitleView2 != null) {
                StringHelpersKt.hide(subtitleView2);
            }
        } else {
            TextView subtitleView3 = moduleViews.subtitleView;
            if (subtitleView3 != null) {
                StringHelpersKt.show(subtitleView3);
            }
        }
        // Only an item whose itemId is exactly EMERGENCY_CONTACT gets the fixed emergency color,
        // read through the application context; every other row resolves the theme's primary text
        // color from the row's own context.
        if (Intrinsics.areEqual(data.itemId, "EMERGENCY_CONTACT")) {
            TextView titleView2 = moduleViews.titleView;
            if (titleView2 != null) {
                Context context = GlobalAccess.getAppContext();
                titleView2.setTextColor(ContextCompat.getColor(context, com.pelnelio.nisource.R.color.emergency_contact));
            }
        } else {
            TextView titleView3 = moduleViews.titleView;
            if (titleView3 != null) {
                Context context = view.getContext();
                TypedValue typedValue = Strings.newTypedValue(context, "itemView.context");
                // Passing true makes resolveAttribute follow references down to a literal, so a
                // theme entry that points at a color resource still yields a color-int type; the
                // -1 fallback is opaque white as an ARGB int.
                context.getTheme().resolveAttribute(com.pelnelio.nisource.R.attr.niSourceTextColorPrimary, typedValue, true);
                int type = typedValue.type;
                // Only a color value from the theme is used; anything else falls back to -1
                titleView3.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1);
            }
        }
        View itemRoot = moduleViews.itemRoot;
        if (itemRoot != null) {
            final MenuItem item = data;
            // Set on every bind so that a recycled row's earlier listener is replaced; item is
            // captured per bind, so a tap reports the MenuItem bound last.
            itemRoot.setOnClickListener(v -> itemClickListener2.onItemClick(item));
        }
    }

    /**
     * Inflates menu_list_item_cell without attaching it, since RecyclerView attaches holders
     * itself, and pairs it with the viewsLazy value; the first getValue call only feeds the null
     * check.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ModuleViews value = (ModuleViews) this.viewsLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = from.inflate(com.pelnelio.nisource.R.layout.menu_list_item_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new ModuleViewHolder(inflate, (ModuleViews) this.viewsLazy.getValue());
    }

    /**
     * Called once per tap with the MenuItem of the row that was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    /**
     * Holder carrying the ModuleViews it was created with; the constructor check keeps module
     * non-null.
     */
    public static final class ModuleViewHolder extends BaseViewHolder {
        public final ModuleViews module;

        public ModuleViewHolder(View view, ModuleViews moduleViews) {
            super(view);
            Intrinsics.checkNotNullParameter(moduleViews, "module");
            this.module = moduleViews;
        }
    }

    /**
     * Plain slots for one row's views. bindViewHolder fills each one by findViewById, and any of
     * them may be null if the inflated layout lacks that id, which is why every use is
     * null-checked.
     */
    public static final class ModuleViews {
        public View itemRoot;
        public TextView subtitleView;
        public TextView titleView;
        public TextView iconView;

        /**
         * List item wrapping one MenuItem so that isForViewType can pick this delegate; two
         * wrappers are equal when their MenuItems are equal, and the constructor rejects a null
         * MenuItem.
         */
        public static final class ModuleMenuData implements ListItem {
            public MenuItem data;

            public ModuleMenuData(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "data");
                this.data = menuItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleMenuData)) {
                    return false;
                }
                ModuleMenuData moduleMenuData = (ModuleMenuData) obj;
                return Intrinsics.areEqual(this.data, moduleMenuData.data);
            }

            @Override
            public int hashCode() {
                // Consistent with equals because both rest on data alone.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }
        }
    }
}
