package app.usage.history

import android.view.View
import menu.MenuItem
import menu.PopupMenu

/**
 * Takes the option picked in a usage chart's menu and keeps it as the tag of the menu's anchor
 * view, announcing it for accessibility.
 */
class PopupItemClickListener(val anchor: View) : PopupMenu.ActionPopupListener {
    override fun onItemSelected(item: MenuItem) {
        anchor.tag = item.id
        anchor.announceForAccessibility(item.label)
    }
}
