/*
 * Maps a view click to an action chosen by actionId: posting an event, opening an assistance page
 * in the in-app browser, showing a help dialog for a form field, or showing a popup menu that
 * offers units in kW or in dollars. The companion holds shared, stateless instances, with INSTANCE
 * and OPEN_ITEM as aliases of instances already declared. Id 12 has no branch of its own, so
 * SHOW_UNITS_KW_DOLLAR reaches the units menu through the else branch.
 */
package app.billing4

import android.app.Activity
import android.view.View
import assistance.NeedHelpPayingFragment
import com.pelnelio.nisource.R
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import app.demandresponse.EfficiencyRankFragment
import events.EventBus
import app.usage.history.HistoryMenuListener as HistoryOptionListener
import menu.MenuItem
import menu.PopupMenu
import app.paymentmethod.ui.ChoosePaymentMethodFragment
import app.registration.NiItemSelectionFragment
import ui2.GarvaVioField as GarvaVioFieldData
import app.stopservice.StartServiceFragment
import app.stopservice.TransferServiceFragment
import app.thermostat2.AddThermostatFragment
import app.thermostat2.ThermostatSelectionFragment
import account.session.AppHelpers
import account.session.ScmAlertDialog.DialogFactory
import account.session.trimmedOrEmpty

class DropdownClickListener(@JvmField val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The branches are matched by value, so their out-of-order listing does not change which
        // one runs.
        when (actionId) {
            0 -> {
                val hostId = ClickHost.HOST_ID
                EventBus.post(9)
            }
            1 -> {
                val screenId = NeedHelpPayingFragment.SCREEN_ID
                SCMBrowserActivity.openUrl(
                    v.context,
                    "https://utility-c.example/assistance",
                    "",
                    true
                )
            }
            4 -> {
                val selectedItem = EfficiencyRankFragment.DEFAULT_INDEX
            }
            3 -> {
                val selectedItem = ChoosePaymentMethodFragment.DEFAULT_ACTION_CODE
            }
            2 -> {
                val selectedItem = NiItemSelectionFragment.DEFAULT_POSITION
            }
            5 -> {
                val selectedItem = StartServiceFragment.NO_FLAGS
            }
            6 -> {
                val selectedItem = TransferServiceFragment.DEFAULT_FLAG
            }
            7 -> {
                // The tag must be GarvaVioFieldData and the context an Activity, because these
                // casts throw otherwise.
                val garvaVioField = v.tag as GarvaVioFieldData
                val activity = v.context as Activity
                // The dialog title is the localized Common_Message string.
                val title = AppHelpers.Helper.getLocalizedResourceString(R.string.Common_Message)
                // The safe calls pass null to trimmedOrEmpty when the field has no config or no
                // info key.
                val helpText = garvaVioField.fieldConfig?.infoTextKey.trimmedOrEmpty()
                // Arguments go in the order message, activity, title, so the help text is the body
                // and Common_Message is the title.
                DialogFactory.show(
                    AppHelpers.Helper.getControlTextFallback(helpText),
                    activity,
                    title
                )
            }
            8 -> {
            }
            9 -> {
            }
            11 -> {
                val selectedItem = AddThermostatFragment.DEFAULT_MODE
            }
            10 -> {
                val selectedItem = ThermostatSelectionFragment.DEFAULT_FLAG
            }
            else -> {
                val readModuleTypesFromAssets =
                    arrayOf("Units in kW", "Units in Dollar")
                val readModuleInfoFromAssets =
                    ArrayList<MenuItem>()
                // Builds items with ids "0" and "1"; over this range i % 2 equals i.
                for (i in 0..1) {
                    readModuleInfoFromAssets.add(
                        MenuItem(
                            i.toString(),
                            readModuleTypesFromAssets[i % 2]
                        )
                    )
                }
                // The menu is anchored to the clicked view, and the listener is built with that
                // same view.
                PopupMenu(v.context, v).apply {
                    items = readModuleInfoFromAssets
                    listener =
                        HistoryOptionListener(v)
                    show(8388613)
                }
            }
        }
    }

    /**
     * Shared listener instances; each id from 0 to 12 is used once, and the last two fields reuse
     * existing objects rather than creating new ones.
     */
    companion object {
        @JvmField
        val OPEN_DEFAULT_INFO = DropdownClickListener(0)
        @JvmField
        val ASSISTANCE_KY = DropdownClickListener(1)
        @JvmField
        val OPEN_ITEM_T = DropdownClickListener(2)
        @JvmField
        val OPEN_ITEM_U = DropdownClickListener(3)
        @JvmField
        val OPEN_ITEM_V = DropdownClickListener(4)
        @JvmField
        val OPEN_ITEM_W = DropdownClickListener(5)
        @JvmField
        val OPEN_ITEM_X = DropdownClickListener(6)
        @JvmField
        val SHOW_SMART_FORM_MESSAGE = DropdownClickListener(7)
        @JvmField
        val OPEN_ITEM_Z = DropdownClickListener(8)
        @JvmField
        val OPEN_ITEM_A = DropdownClickListener(9)
        @JvmField
        val OPEN_ITEM_B = DropdownClickListener(10)
        @JvmField
        val OPEN_ITEM_C = DropdownClickListener(11)
        @JvmField
        val SHOW_UNITS_KW_DOLLAR = DropdownClickListener(12)
        /** The thermostat room-type row's listener (AddThermostatFragment). */
        @JvmField
        val INSTANCE = OPEN_ITEM_C
        /** The efficiency-rank error dialog's button listener (EfficiencyRankFragment). */
        @JvmField
        val OPEN_ITEM = OPEN_ITEM_V
    }
}
