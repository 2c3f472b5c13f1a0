/*
 * Reacts to the popup window closing by setting its owner's popup to null, so MenuPopup.isShowing
 * returns false. Only after that does it forward the event to the owner's dismissListener, if one
 * is set.
 */
package menu;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopup owner;

    public PopupDismissListener(MenuPopup menuPopup) {
        this.owner = menuPopup;
    }

    @Override
    public final void onDismiss() {
        MenuPopup menuPopup = this.owner;
        menuPopup.popup = null;
        PopupWindow.OnDismissListener onDismissListener = menuPopup.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
