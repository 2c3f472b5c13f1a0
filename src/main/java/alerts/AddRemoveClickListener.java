/*
 * Sends a click on a row's add/remove icon to the adapter's action listener. With the add flag set
 * it calls onAddRemoveClicked with the stored position; otherwise, with the remove flag set, it
 * calls onItemClicked with the stored item and position. Nothing happens when the listener is null
 * or neither flag is set.
 */
package alerts;

import android.view.View;

import app.notifications.model.ContactAlertRequest;

public final class AddRemoveClickListener implements View.OnClickListener {
    public final boolean isAdd;
    public final PreferenceItemAdapter.PreferenceActionListener listener;
    public final int position;
    public final boolean isRemove;
    public final ContactAlertRequest item;

    public AddRemoveClickListener(boolean isAdd, PreferenceItemAdapter.PreferenceActionListener listener, int position, boolean isRemove, ContactAlertRequest item) {
        this.isAdd = isAdd;
        this.listener = listener;
        this.position = position;
        this.isRemove = isRemove;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final boolean isAdd = this.isAdd;
        final PreferenceItemAdapter.PreferenceActionListener listener = this.listener;
        final int position = this.position;
        final boolean isRemove = this.isRemove;
        final ContactAlertRequest item = this.item;
        // Add is checked first, but the adapter never sets both flags: add needs row 0 and remove
        // needs any other row.
        if (isAdd) {
            if (listener != null) {
                listener.onAddRemoveClicked(position);
            }
        } else if (isRemove && listener != null) {
            listener.onItemClicked(item, position);
        }
    }
}
