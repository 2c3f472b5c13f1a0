/*
 * Collapses the status sheet when its auto-close behavior reports a close, by setting the state of
 * the controller's public sheetBehavior.
 */
package app.calrerel;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

/**
 * Installed by CalreRelController.setup() only when the sheet behavior is an
 * AutoCloseBottomSheetBehavior.
 */
public final class SheetCollapseListener implements AutoCloseBottomSheetBehavior.OnAutoCloseListener {
    public final CalreRelController controller;

    public SheetCollapseListener(CalreRelController calreRelController) {
        this.controller = calreRelController;
    }

    @Override
    public void onClose() {
        // 4 is STATE_COLLAPSED, the same state onBackPressed() uses.
        this.controller.sheetBehavior.setState(4);
    }
}
