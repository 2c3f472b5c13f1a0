package app.toolbar

import android.app.Activity
import android.view.View
import app.ui.ToolbarData
import toolbar.ToolbarHelper

/**
 * Shows toolBarData, whose texts the caller has already translated, in the toolbar found in
 * rootView.
 */
fun Activity.setLocalizedSCMToolbar(toolBarData: ToolbarData, rootView: View) {
    ToolbarHelper.applyToolbar(this, toolBarData, rootView)
}
