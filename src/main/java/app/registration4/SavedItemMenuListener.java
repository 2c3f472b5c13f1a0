/*
 * Handles a choice in one saved-form row's popup. The id "Edit" calls onEdit and the id "Delete"
 * calls onDelete, each with that row's SavedItem, and the popup is then closed.
 */
package app.registration4;

import androidx.annotation.NonNull;

import menu.MenuItem;
import menu.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

public final class SavedItemMenuListener implements PopupMenu.ActionPopupListener {
    public final SavedFormAdapterDelegate.SavedFormListener listener;
    public final SavedFormAdapterDelegate.SavedFormModule.ModuleData data;
    public final PopupMenu popup;

    public SavedItemMenuListener(SavedFormAdapterDelegate.SavedFormListener listener,
                                  SavedFormAdapterDelegate.SavedFormModule.ModuleData data,
                                  PopupMenu popup) {
        this.listener = listener;
        this.data = data;
        this.popup = popup;
    }
    @Override
    public void onItemSelected(@NonNull MenuItem item) {
        // Any other id, including null (areEqual is null-safe), is ignored and leaves the popup
        // open. The ids must match those that SavedFormAdapterDelegate.bindItem puts into the
        // menu.
        Intrinsics.checkNotNullParameter(item, "item");
        String id = item.id;
        if (Intrinsics.areEqual(id, "Edit")) {
            listener.onEdit(this.data.data);
            popup.dismiss();
        } else if (Intrinsics.areEqual(id, "Delete")) {
            listener.onDelete(this.data.data);
            popup.dismiss();
        }
    }
}
