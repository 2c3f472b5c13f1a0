/*
 * Connects a sheet's auto-close callback to its holder, so that an automatic close moves the
 * holder's sheet behavior to a new state.
 */
package app.ui.footprint;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class AutoCloseListener implements AutoCloseBottomSheetBehavior.OnAutoCloseListener {
    public final BottomSheetHolder holder;

    public AutoCloseListener(BottomSheetHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClose() {
        // State 4 is the Material bottom sheet's collapsed state, so the sheet ends collapsed
        // rather than hidden.
        this.holder.behavior.setState(4);
    }
}
