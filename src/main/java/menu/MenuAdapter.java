/*
 * Adapter delegate that claims list positions holding MenuModule.ModuleData and binds each one to
 * an inflated menu_item row. onCreateViewHolder gives every new holder the MenuModule returned by
 * moduleLazy. onBindViewHolder points that module at the row's icon and label views, fills them
 * from the item's MenuItem and wires the row click to the listener. The listener is read at bind
 * time, so rows bound after it is reassigned report to the new one.
 */
package menu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import ui.ViewClickHandler;

import runtime.LazyKt;

import runtime.Lazy;
public final class MenuAdapter extends AdapterDelegate {
    /**
     * Handed to ViewClickHandler on each bind; it can be null, since MenuPopup passes its own
     * itemListener unchanged.
     */
    public PopupMenu.ActionPopupListener listener;

    public MenuAdapter(PopupMenu.ActionPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Initialized by ModuleFactory. Holders receive whatever getValue returns and may share one
     * module, which is why each bind reassigns the module's views.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        // items is the whole list given to DelegateAdapter and position indexes into it;
        // isForViewType has already confirmed that this element is a ModuleData.
        MenuModule.ModuleData data = (MenuModule.ModuleData) ((List) items).get(position);
        final PopupMenu.ActionPopupListener actionListener = listener;
        MenuModule module = holder.module;
        View view = holder.itemView;
        // The views are looked up again on every bind, so the module always refers to the row
        // being bound at that moment.
        module.iconView = (TextView) view.findViewById(R.id.tvMenuIcon);
        module.labelView = (TextView) view.findViewById(R.id.tvLabel);

        // When the icon text is blank the icon is hidden, so a recycled row that showed an icon
        // earlier does not keep it.
        if (StringHelpersKt.isNotBlank(data.menuItem.iconText)) {
            TextView textView = holder.module.iconView;
            if (textView != null) {
                textView.setText(data.menuItem.iconText);
            }
            TextView textView2 = holder.module.iconView;
            if (textView2 != null) {
                StringHelpersKt.show(textView2);
            }
            // Items without changeIconColor leave the icon view's current text color as it is.
            if (data.menuItem.changeIconColor) {
                TextView textView3 = holder.module.iconView;
                if (textView3 != null) {
                    ThemeHelper.INSTANCE.loadButtonColor();
                    textView3.setTextColor(Color.parseColor("#0077DA"));
                }
            }
        } else {
            TextView textView4 = holder.module.iconView;
            if (textView4 != null) {
                StringHelpersKt.hide(textView4);
            }
        }
        TextView textView5 = holder.module.labelView;
        if (textView5 != null) {
            textView5.setText(data.menuItem.label);
        }
        StringHelpersKt.applyHighlightForeground(view);
        // Each bind replaces the row's click listener with one tied to this item's data.
        view.setOnClickListener(new ViewClickHandler(actionListener, data, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MenuModule menuModule = (MenuModule) moduleLazy.getValue();
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View moduleView = mInflater.inflate(R.layout.menu_item, parent, false);
        return new MenuViewHolder(moduleView, menuModule);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Only ModuleData elements are claimed; MenuPopup registers this delegate under view type
        // 1.
        return ((List) items).get(position) instanceof MenuModule.ModuleData;
    }

    public static final class MenuViewHolder extends BaseViewHolder {
        public final MenuModule module;

        public MenuViewHolder(View view, MenuModule module) {
            super(view);
            this.module = module;
        }
    }

    public static final class MenuModule {
        public MenuModule() {
        }

        public TextView iconView;
        public TextView labelView;

        public static final class ModuleData implements ListItem {
            public final MenuItem menuItem;
            public ModuleData(MenuItem menuItem) {
                this.menuItem = menuItem;
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;
                ModuleData moduleData = (ModuleData) other;
                return Objects.equals(this.menuItem, moduleData.menuItem);
            }

            public int hashCode() {
                return this.menuItem.hashCode();
            }

            public String toString() {
                return "ModuleData(menuItem=" + this.menuItem + ')';
            }

        }
    }

}
