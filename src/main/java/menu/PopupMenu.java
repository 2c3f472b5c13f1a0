package menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu shown in a PopupWindow next to an anchor view: an optional title over the list of
 * items. Picking an item reports it to listener and closes the menu. The window state is kept in a
 * MenuPopup.
 */
public class PopupMenu {
    public final MenuPopup menuPopup;
    public ActionPopupListener listener;

    public PopupMenu(Context context, View anchor) {
        this.menuPopup = new MenuPopup(context, anchor);
    }

    /**
     * menuWidth is the width of the menu in pixels; 0 lets it take the width of its widest row.
     * mask is a bit mask of arguments to replace with defaults: bit 4 makes menuWidth 0.
     */
    public PopupMenu(Context context, View anchor, int menuWidth, int mask) {
        this(context, anchor);
        if ((mask & 4) != 0) {
            menuWidth = 0;
        }
        this.menuPopup.menuWidth = menuWidth;
    }

    public final List<MenuItem> getItems() {
        return this.menuPopup.items;
    }

    public final void setItems(List<MenuItem> items) {
        this.menuPopup.items = new ArrayList<>(items);
    }

    public final void setMenuItems(List<MenuItem> items) {
        setItems(items);
    }

    /**
     * Sets the items from PopupMenuItems; each becomes a MenuItem with the same id, label and icon.
     */
    public final void showMenuItems(List<PopupMenuItem> items) {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        for (PopupMenuItem item : items) {
            menuItems.add(item.toMenuItem());
        }
        setItems(menuItems);
    }

    public final void setTitle(String title) {
        this.menuPopup.title = title;
    }

    public final ActionPopupListener getClickListener() {
        return this.listener;
    }

    public final void setClickListener(ActionPopupListener listener) {
        this.listener = listener;
    }

    public final ActionPopupListener getOnItemClickListener() {
        return this.listener;
    }

    public final void setOnItemClickListener(ActionPopupListener listener) {
        this.listener = listener;
    }

    public final ActionPopupListener getOnMenuItemClickListener() {
        return this.listener;
    }

    public final void setOnMenuItemClickListener(ActionPopupListener listener) {
        this.listener = listener;
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.menuPopup.dismissListener = dismissListener;
    }

    /**
     * Shows the menu under the anchor, aligned by gravity (Gravity.START, END or CENTER). A menu
     * already showing is closed first.
     */
    public final void show(int gravity) {
        dismiss();
        MenuPopup state = this.menuPopup;
        state.gravity = gravity;
        Context context = state.context;
        int margin = ((Number) state.margin.getValue()).intValue();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, margin, 0, margin);
        TextView titleView = new TextView(context);
        titleView.setPadding(margin * 2, margin, margin * 2, margin);
        titleView.setText(state.title);
        titleView.setVisibility(state.title == null || state.title.isEmpty() ? View.GONE : View.VISIBLE);
        content.addView(titleView);
        state.titleView = titleView;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        state.recyclerView = recyclerView;

        CardView cardView = new CardView(context);
        cardView.setRadius(state.cornerRadius);
        cardView.setCardElevation(margin);
        cardView.setUseCompatPadding(true);
        cardView.addView(content);
        state.cardView = cardView;

        state.itemListener = new MenuClickListener(this);
        state.refreshAdapter();

        int width = state.menuWidth > 0 ? state.menuWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow window = new PopupWindow(cardView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupDismissListener(state));
        state.popup = window;
        window.showAsDropDown(state.anchor, 0, 0, gravity);
    }

    public final void showPopUpMenu(int gravity) {
        show(gravity);
    }

    public final void setGravity(int gravity) {
        show(gravity);
    }

    public final boolean isShowing() {
        return this.menuPopup.isShowing();
    }

    public final void dismiss() {
        PopupWindow window = this.menuPopup.popup;
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Receives the item picked in the menu.
     */
    public interface ActionPopupListener {
        void onItemSelected(MenuItem item);
    }
}
