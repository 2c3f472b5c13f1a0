/*
 * When the bottom sheet auto-closes, this collapses the SortSheet's behavior instead of leaving it
 * open. The behavior is read from the sheet at call time.
 */
package app.velvevan;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class AutoCloseCallback implements AutoCloseBottomSheetBehavior.OnAutoCloseListener {
    public final SortSheet sheet;

    public AutoCloseCallback(SortSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClose() {
        sheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
