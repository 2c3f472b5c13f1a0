package q5

import android.app.Activity
import android.view.View
import app.ui.ToolbarData
import toolbar.ToolbarHelper

/**
 * Shows the toolbar data in the toolbar inside view, a dialog's or fragment's own layout.
 */
fun Activity.setToolBarThemeData(toolbarData: ToolbarData, view: View) {
    ToolbarHelper.applyToolbar(this, toolbarData, view)
}
