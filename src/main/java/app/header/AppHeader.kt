package app.header

import android.app.Activity
import android.view.View
import app.toolbar.createToolbar
import app.ui.ToolbarData

/**
 * Shows the screen header described by toolbarData in rootView (the same header the activities
 * build with createToolbar).
 */
fun Activity.createAppHeader(toolbarData: ToolbarData, rootView: View) {
    createToolbar(toolbarData, rootView)
}
