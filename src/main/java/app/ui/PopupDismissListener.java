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
                // the rebuilt header already shows the closed-dropdown arrow.
                BaseFragment fragment = (BaseFragment) this.owner;
                fragment.setAccountWindowShowing(false);
                fragment.showHeader();
                return;
            }
            default:
                // Other owners need no action on dismiss.
                return;
        }
    }
}
