package app.toolbar

import android.app.Activity
import android.view.View
import app.ui.ToolbarData
import toolbar.ToolbarHelper

/**
 * Shows toolbarData in the toolbar found in rootView (a dialog's own layout).
 */
fun Activity.createToolbar(toolbarData: ToolbarData, rootView: View) {
    ToolbarHelper.applyToolbar(this, toolbarData, rootView)
}
