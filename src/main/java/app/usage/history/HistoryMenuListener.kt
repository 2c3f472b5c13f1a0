package app.usage.history

import android.view.View
import menu.MenuItem
import menu.PopupMenu

/**
 * Takes the option picked in a usage history cell's menu (units, demand line, weather). The pick
 * is kept as the tag of the menu's anchor view, where the cell reads its current option, and is
 * announced for accessibility.
 */
class HistoryMenuListener(val anchor: View) : PopupMenu.ActionPopupListener {
    override fun onItemSelected(item: MenuItem) {
        anchor.tag = item.id
        anchor.announceForAccessibility(item.label)
    }
}
