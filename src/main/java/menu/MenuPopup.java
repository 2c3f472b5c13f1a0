/*
 * Holds the settings and live views for a popup menu anchored to a view. refreshAdapter turns the
 * current items into ModuleData rows and installs a new DelegateAdapter on recyclerView. isShowing
 * reads the popup field, which PopupDismissListener sets back to null when the window closes.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.success.ResourceUtils;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import runtime.LazyKt;

import runtime.Lazy;
public final class MenuPopup {

    /**
     * Lazily computed 8dp margin in whole pixels, from DefaultMargin8dp.
     */
    public final Lazy margin;
    /**
     * Called by PopupDismissListener after it has set popup to null.
     */
    public PopupWindow.OnDismissListener dismissListener;
    public final Context context;
    public RecyclerView recyclerView;
    public TextView titleView;
    public CardView cardView;
    public float cornerRadius;
    public int gravity;
    public int menuWidth;
    public PopupMenu.ActionPopupListener itemListener;
    public View anchor;
    public ArrayList<MenuItem> items = new ArrayList<>();
    public String title = "";
    public PopupWindow popup;
    /**
     * Lazily computed 150dp height limit in whole pixels, from DefaultMargin150dp.
     */
    public final Lazy maxHeight = LazyKt.lazy(DefaultMargin150dp.INSTANCE);

    public MenuPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        this.cornerRadius = ResourceUtils.getDimension(R.dimen.card_corner_radius);
        this.gravity = GravityCompat.END;
        this.margin = LazyKt.lazy(DefaultMargin8dp.INSTANCE);
    }

    /**
     * Must run after recyclerView is set and again after items or itemListener change, because the
     * new MenuAdapter captures itemListener when it is built. When recyclerView is null, the rows
     * are built and discarded.
     */
    public final void refreshAdapter() {
        ArrayList<ListItem> listItems = new ArrayList<>();
        for (MenuItem item : this.items) {
            listItems.add(new MenuAdapter.MenuModule.ModuleData(item));
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            // View type 1 is the key for MenuAdapter's delegate; every row here is a ModuleData,
            // so it is the only delegate needed.
            viewTypeRegistry.addDelegate(1, new MenuAdapter(itemListener));
            recyclerView.setAdapter(new DelegateAdapter(listItems, viewTypeRegistry));
        }
    }

    public final boolean isShowing() {
        PopupWindow popupWindow = this.popup;
        return popupWindow != null && popupWindow.isShowing();
    }
}
