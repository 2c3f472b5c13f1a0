/*
 * A click listener whose integer id picks one of several actions: opening an app module, posting
 * an event, opening a web page in the in-app browser, choosing a contact type, showing a field's
 * info text in an alert, or showing a history popup menu. The companion object holds one shared
 * instance per id, so views attach a ready-made listener instead of building their own. The
 * contact-type and info actions read their input from the clicked view's tags, so those tags must
 * be set before the click.
 */
package app.billing4

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.address.OptionPicker
import app.dynamicform.ContactTypeListener
import app.dynamicform.PhoneAdapterDelegate
import app.helper.AppHelper
import app.usage.history.HistoryMenuListener
import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.hideKeyboard
import account.session.trimmedOrEmpty
import app.form.InputFieldController
import com.pelnelio.nisource.R
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.registration.model.ContactType
import events.EventBus
import menu.MenuItem
import menu.PopupMenu
import ui2.GarvaVioField

class ActionClickListener(val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            // Opens the module registered under "ENROLL_AUTO_PAY", passing null as the extra
            // argument.
            0 -> AppHelper.navigateToModule(v.context, "ENROLL_AUTO_PAY", null)
            1 -> {
                // Posts the code 9 to the event bus and does nothing else; subscribers decide what
                // follows.
                EventBus.post(9)
            }
            2 -> {
            }
            3 -> {
                val context = v.context
                // Opens the assistance page in the in-app browser, using the clicked view's
                // context.
                SCMBrowserActivity.openUrl(
                    context,
                    "https://gasutility.example/assistance",
                    "", true
                )
            }
            4 -> {
            }
            5 -> {
                AppHelper.navigateToModule(v.context, "MESSAGE_NEW", null)
            }
            6 -> {
                // Both tags must be present and of these types, or the click is ignored without
                // any message.
                if ((v.tag is PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData) && v.getTag(R.id.tag_item_content_view) is InputFieldController
                ) {
                    val data = v.tag as PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    val itemContentView = v.getTag(R.id.tag_item_content_view) as InputFieldController
                    // The soft keyboard is hidden before the picker opens.
                    v.context.hideKeyboard(v)
                    val contactTypeList: ArrayList<ContactType> = arrayListOf()
                    // Builds two choices: i = 0 gives id "0" with "Mobile", and i = 1 gives id "1"
                    // with "Landline" (i % 2 equals i here).
                    for (i in 0 until 2) {
                        contactTypeList.add(
                            ContactType(
                                i.toString(),
                                arrayOf("Mobile", "Landline")[i % 2]
                            )
                        )
                    }
                    val builder = OptionPicker.OptionPickerBuilder()
                    builder.setTitle("Contact Type")
                    // The listener gets both the row data and the input controller, so it has what
                    // it needs to act on the chosen item.
                    builder.setItems(contactTypeList, ContactTypeListener(data, itemContentView))
                    builder.show(data.target)
                }
            }
            7 -> {
            }
            8 -> {
                // Throws ClassCastException unless the tag is a GarvaVioField and the context is
                // an Activity.
                val garvaVioFieldData = v.tag as GarvaVioField
                val activity = v.context as Activity
                // The alert title is the localized common message string.
                val title = AppHelpers.getLocalizedResourceString(R.string.Common_Message)
                // The field's info text key is trimmed, or made empty when it is null. It is then
                // resolved to label text and parsed as HTML, and the plain text is shown.
                ScmAlertDialog.showAlert(
                    AppHelpers.fromHtml(
                        AppHelpers.getLabelText(garvaVioFieldData.fieldConfig?.infoTextKey.trimmedOrEmpty())
                    ).toString(),
                    activity,
                    title
                )
            }
            9 -> {
            }

            else -> {
                // Any id not matched above, such as 10 for defaultAction, lands here. It builds
                // four items with ids "0" to "3" and their display names.
                val menuItems = ArrayList<MenuItem>()
                for (i in 0 until 4) {
                    menuItems.add(
                        MenuItem(
                            i.toString(),
                            arrayOf("Units in kW", "Units in Dollar", "View Demand Line", "Show Weather Data")[i % 4]
                        )
                    )
                }
                // The popup is anchored to the clicked view and opens at its end edge, and
                // HistoryMenuListener receives that view.
                val popupMenu = PopupMenu(v.context, v)
                popupMenu.setItems(menuItems)
                popupMenu.listener = HistoryMenuListener(v)
                popupMenu.show(Gravity.END)
            }
        }
    }

    companion object {
        @JvmField
        val autoPayEnroll = ActionClickListener(0)
        @JvmField
        val alertAction = ActionClickListener(1)
        @JvmField
        val browserAction = ActionClickListener(2)
        @JvmField
        val ratesAction = ActionClickListener(3)
        @JvmField
        val demandAction = ActionClickListener(4)
        @JvmField
        val messageAction = ActionClickListener(5)
        @JvmField
        val contactTypeAction = ActionClickListener(6)
        @JvmField
        val helpAction = ActionClickListener(7)
        @JvmField
        val infoAction = ActionClickListener(8)
        @JvmField
        val menuAction = ActionClickListener(9)
        @JvmField
        val defaultAction = ActionClickListener(10)
    }
}
