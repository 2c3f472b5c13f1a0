/*
 * Auto-close listener that collapses the controller's sheet to state 4 (STATE_COLLAPSED). Unlike
 * MapTypeController.reset, it leaves the button click listeners attached.
 */
package app.velvevan;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class SheetCallback implements AutoCloseBottomSheetBehavior.OnAutoCloseListener {

    public final MapTypeController controller;

    public SheetCallback(MapTypeController mapTypeController) {
        this.controller = mapTypeController;
    }

    @Override
    public void onClose() {
        this.controller.behavior.setState(4);
    }
}
