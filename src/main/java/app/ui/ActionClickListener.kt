/*
 * Runs one of several fixed click behaviours chosen by an integer kind, with one shared listener
 * per kind kept in the companion object. Kinds 3 and 4 open an assistance page in the in-app
 * browser, and kind 6 starts CommonActivity for the contact and support module. Kinds 9 and 10
 * show an OK dialog built from the field configuration tagged on the clicked view. Kinds 0, 1, 2,
 * 5 and 7 do nothing, kind 8 only casts the tag, and every other kind, 11 included, builds a popup
 * menu of unit and display options.
 */
package app.ui

import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.trimmedOrEmpty
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import app.usage.history.PopupItemClickListener
import com.pelnelio.nisource.R
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import menu.MenuItem
import menu.PopupMenu
import ui2.GarvaVioField as GarvaVioFieldData

/**
 * kind is fixed at construction and alone picks the branch in onClick, so one instance can serve
 * any number of views.
 */
class ActionClickListener(private val kind: Int) : View.OnClickListener {
    companion object {
        // Kind 0 (no action): the shared listener Java callers read as ActionClickListener.INSTANCE.
        @JvmField val INSTANCE = ActionClickListener(0)
        val pdPlaceholder = ActionClickListener(1)
        val ydPlaceholder = ActionClickListener(2)
        val primaryAssistance = ActionClickListener(3)
        val secondaryAssistance = ActionClickListener(4)
        val lfPlaceholder = ActionClickListener(5)
        val contactSupport = ActionClickListener(6)
        val ocPlaceholder = ActionClickListener(7)
        @JvmField val fieldDataTag = ActionClickListener(8)
        val showMessageDialog = ActionClickListener(9)
        @JvmField val showValueDialog = ActionClickListener(10)
        val showUnitsMenu = ActionClickListener(11)
    }
    override fun onClick(v: View) {
        when (kind) {
            // These kinds perform no action on click.
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                // Kinds 3 and 4 differ only in the page passed, and both open it from the clicked
                // view's own context.
                SCMBrowserActivity.Companion(null).openUrl(v.context, "https://utility-one.example/assistance", "", true)
            }
            4 -> {
                SCMBrowserActivity.Companion(null).openUrl(v.context, "https://utility-two.example/assistance", "", true)
            }
            5 -> {
            }
            7 -> {
            }
            6 -> {
                val intent = Intent(v.context, CommonActivity::class.java)
                // CommonActivity is told which module to show through this string extra.
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "NI_SOURCE_CONTACT_AND_SUPPORT")
                v.context.startActivity(intent)
            }
            8 -> {
                // The view's tag must be a GarvaVioFieldData. The cast throws for any other tag,
                // including a null one.
                val tag = v.tag as GarvaVioFieldData
            }
            9 -> {
                val tag = v.tag as GarvaVioFieldData

                // The safe call yields null when fieldConfig is null, and trimmedOrEmpty is
                // applied to that possibly null key before the text lookup.
                val message = tag.fieldConfig?.infoTextKey.trimmedOrEmpty()
                val content = AppHelpers.getControlTextFallback(message)
                // The cast requires the view's context to be an Activity itself; a view whose
                // context is only a wrapper makes it throw ClassCastException.
                ScmAlertDialog.factory.showOk(content, v.context as Activity, AppHelpers.getLocalizedResourceString(R.string.Common_Message))
            }
            10 -> {
                val tag = v.tag as GarvaVioFieldData

                val message = tag.fieldConfig?.infoTextKey.trimmedOrEmpty()
                // Unlike kind 9, the resolved text is passed through fromHtml and then toString,
                // so the dialog receives the parsed text as a plain string.
                val content = AppHelpers.fromHtml(AppHelpers.getControlTextFallback(message)).toString()
                ScmAlertDialog.factory.showOk(content, v.context as Activity, AppHelpers.getLocalizedResourceString(R.string.Common_Message))
            }
            else -> {
                val menuItems = arrayOf("Units in kW", "Units in Dollar", "View Demand Line", "Show Weather Data")
                val items: MutableList<MenuItem> = ArrayList()
                for (i in menuItems.indices) {
                    // Item ids are the indices as strings, "0" to "3"; with four labels i never
                    // passes 3, so i%4 is just i.
                    items.add(MenuItem("$i", menuItems[i%4]))
                }
                val popupMenu = PopupMenu(v.context, v)
                popupMenu.setItems(items)
                popupMenu.onItemClickListener = PopupItemClickListener(v)
                popupMenu.setGravity(Gravity.END)
            }
        }
    }

}
