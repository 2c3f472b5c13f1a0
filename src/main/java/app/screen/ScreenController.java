package app.screen;

import android.app.Activity;
import android.view.View;

import app.ui.ToolbarData;
import toolbar.ToolbarHelper;

/**
 * Sets up the toolbar that a screen's own layout holds.
 */
public final class ScreenController {
    private ScreenController() {
    }

    public static void setupToolbar(Activity activity, ToolbarData data, View root) {
        ToolbarHelper.applyToolbar(activity, data, root);
    }
}
