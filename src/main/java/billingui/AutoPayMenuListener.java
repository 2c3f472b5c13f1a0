package billingui;

import menu.MenuItem;
import menu.PopupMenu;

import app.billing.view.AutoPayAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Menu of an auto-pay row: "Edit" reopens the auto-pay enrollment, "Delete" asks to delete the
 * row's recurring payment. Other ids are ignored.
 */
public final class AutoPayMenuListener implements PopupMenu.ActionPopupListener {
    public final AutoPayAdapter.AutoPayActionListener callBack;
    public final AutoPayAdapter.AutoPayModule.ModuleData data;

    public AutoPayMenuListener(AutoPayAdapter.AutoPayActionListener callBack, AutoPayAdapter.AutoPayModule.ModuleData data) {
        this.callBack = callBack;
        this.data = data;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (Intrinsics.areEqual(item.id, "Edit")) {
            this.callBack.onEnrollAutoPay();
        } else if (Intrinsics.areEqual(item.id, "Delete")) {
            this.callBack.onDeleteRecurring(this.data.getGetAutoPayData().recurringId);
        }
    }
}
