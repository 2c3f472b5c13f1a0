package app.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object owner;

    public PopupDismissListener(Object obj, int i2) {
        this.kind = i2;
        this.owner = obj;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0: {
                // Kind 0 requires a BaseFragment owner. The flag is cleared first, so
                // onPopupDismissed already sees no popup showing.
                BaseFragment fragment = (BaseFragment) this.owner;
                fragment.popupShowing = false;
                fragment.onPopupDismissed();
                return;
            }
            default:
                // Other owners need no action on dismiss.
                return;
        }
    }
}
