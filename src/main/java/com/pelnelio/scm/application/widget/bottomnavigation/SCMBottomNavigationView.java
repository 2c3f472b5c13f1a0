/*
 * Horizontal bar of navigation items, with one NavigationItemView per NavItemData and each cell
 * given an equal share of the measured width. setMenuItems replaces the list, clears the two id
 * maps and rebuilds the views. setSelected moves the checked mark between views found by id. Size
 * changes recompute the cell width and push it to every item view. All item views share one click
 * listener, and a layout change listener is handed this view.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.clicks.ClickHandler;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import account.session.StringHelpersKt;

import ui.navigation.BottomNavLayoutListener;
import ui.navigation.NavItemData;
import ui.navigation.NavigationItemView;

public final class SCMBottomNavigationView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    public int cellWidth;
    public int columnCount;
    public OnItemSelectionListener itemSelectionListener;
    /**
     * Item data and item views are keyed by item id. With a duplicate id, each map keeps only the
     * last item, while every view stays in the layout.
     */
    public ConcurrentHashMap<String, NavItemData> itemsById;
    public final View.OnClickListener itemClickListener;
    public final ArrayList<NavItemData> menuItems;
    public NavItemData selectedItem;
    public ConcurrentHashMap<String, NavigationItemView> viewsById;

    public interface OnItemSelectionListener {
        boolean onItemReselected(NavItemData navItemData);

        boolean onItemSelected(NavItemData navItemData);
    }

    public SCMBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.columnCount = 1;
        this.menuItems = new ArrayList();
        this.itemsById = new ConcurrentHashMap();
        this.viewsById = new ConcurrentHashMap();
        this.itemClickListener = new ClickHandler(this, 4);
        LayoutInflater.from(context);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.navBarColor, outValue, true);
        // only color typed values are used, otherwise the background is white
        int colorInt = -1;
        if (outValue.type >= 28 && outValue.type <= 31) {
            colorInt = outValue.data;
        }
        setBackground(new ColorDrawable(colorInt));
        setElevation(StringHelpersKt.dpToPx(16, context));
        setGravity(16);
        // The list is still empty here, so this call only sets the first cell width and adds no
        // views.
        rebuildItems();
        addOnLayoutChangeListener(new BottomNavLayoutListener(this));
    }

    private final void setCellWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // An unchanged width asks for no new layout, or each layout pass would request the next one.
        if (lp.width == this.cellWidth) return;
        lp.width = this.cellWidth;
        view.setLayoutParams(lp);
    }

    public final void updateCellWidth() {
        // With no items, columnCount keeps its last value, starting at 1, so the division below
        // never divides by zero.
        if (this.menuItems.size() > 0) {
            this.columnCount = this.menuItems.size();
        }
        // Example: a measured width of 1080 with 4 items gives cells 270 wide; before the first
        // measure the width is 0, and so is each cell.
        this.cellWidth = getMeasuredWidth() / this.columnCount;
    }

    public final void updateCellWidths() {
        for (NavigationItemView itemView : this.viewsById.values()) {
            setCellWidth(itemView);
        }
    }

    /**
     * This method clears no maps itself, so setMenuItems empties them before calling it.
     */
    public final void rebuildItems() {
        updateCellWidth();
        removeAllViews();
        int size = this.menuItems.size();
        for (int i = 0; i < size; i++) {
            Object obj = this.menuItems.get(i);
            NavItemData item = (NavItemData) obj;
            Context context = getContext();
            NavigationItemView itemView = new NavigationItemView(context);
            itemView.setLayoutParams(new LayoutParams(-1, -2));
            itemView.itemData = item;
            itemView.setCheckable(item.checkable);
            itemView.setEnabled(item.enabled);
            // An item's visible flag sets both its checked state and, below, the selection; with
            // several visible items the last one ends selected.
            itemView.setChecked(item.visible);
            itemView.setIcon(item.icon);
            itemView.setTitle(item.label);
            itemView.setTag(item.id);
            if (item.visible) {
                this.selectedItem = item;
            }
            itemView.setOnClickListener(this.itemClickListener);
            addView(itemView);
            this.itemsById.put(item.id, item);
            this.viewsById.put(item.id, itemView);
            // This uses the cell width from the start of the rebuild, so widths are right only
            // once the bar has been measured; onSizeChanged updates them later.
            setCellWidth(itemView);
        }
    }

    public final NavItemData getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Throws if the global application instance is missing.
        Objects.requireNonNull(GlobalAccess.getInstance());
        updateCellWidth();
        updateCellWidths();
    }

    public final void setItemSelectionListener(OnItemSelectionListener itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
    }

    public final void setMenuItems(ArrayList<NavItemData> items) {
        // Clearing the maps before the rebuild drops the data and views of removed items, since
        // rebuildItems only adds entries.
        this.menuItems.clear();
        this.itemsById.clear();
        this.viewsById.clear();
        this.menuItems.addAll(items);
        rebuildItems();
    }

    /**
     * Does nothing for an unknown id and never calls the selection listener; only the checked
     * marks and selectedItem change.
     */
    public final void setSelected(String itemId) {
        if (this.viewsById.get(itemId) != null) {
            NavItemData navItemData = this.selectedItem;
            if (navItemData != null) {
                ConcurrentHashMap<String, NavigationItemView> concurrentHashMap = this.viewsById;
                // The old selection is unchecked first, so selecting the same id again still
                // leaves it checked.
                NavigationItemView navigationItemView = concurrentHashMap.get(navItemData.id);
                if (navigationItemView != null) {
                    navigationItemView.setChecked(false);
                }
            }
            NavigationItemView navigationItemView2 = this.viewsById.get(itemId);
            if (navigationItemView2 != null) {
                navigationItemView2.setChecked(true);
            }
            this.selectedItem = this.itemsById.get(itemId);
        }
    }
}
