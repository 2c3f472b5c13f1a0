/*
 * Turns a view click into one of several UI actions, chosen by the integer actionId given at
 * construction. The actions are posting an event, opening an assistance page in the in-app
 * browser, showing a popup under the clicked view, opening option pickers for form fields, showing
 * a message dialog with a possibly translated title, and showing a popup menu of history periods.
 * The form-field actions read their inputs from two tags on the clicked view, the default tag and
 * R.id.tag_item_content_view, so whoever binds the listener must set both first. The companion
 * holds one shared, stateless instance per actionId, and an id with no branch of its own, such as
 * 11, falls through to the period menu.
 */
package app.billing4

import app.dynamicform.SelectCellAdapter
import app.dynamicform.CountryListener
import app.dynamicform.PhoneAdapterDelegate
import app.dynamicform.SelectDelegate
import app.dynamicform.SelectItemCallback
import app.dynamicform.SelectItemListener
import android.app.Activity
import android.content.Context
import com.pelnelio.scm.application.chooser.OptionItem
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import assistance.NeedHelpPayingFragment
import billing.history.BillingHistoryDataProvider
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.registration.model.Country
import events.EventBus
import app.usage.history.HistoryMenuListener as HistoryItemListener
import org.json.JSONArray as JsonArray
import org.json.JSONException as JsonException
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import menu.MenuItem
import menu.PopupMenu
import app.address.OptionPicker.OptionPickerBuilder
import prefs.PreferenceStore
import app.demandresponse.EnergyAssistanceFragment
import ui2.GarvaVioField as GarvaVioFieldData
import app.usage2.UsageKpiAdapter
import account.session.ScmAlertDialog.DialogFactory
import account.session.hideKeyboard
import account.session.isBlank
import account.session.isNotBlank
import app.form.InputFieldController as ItemContentView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ActionClickListener2(@JvmField val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val hostId = ClickHost.HOST_ID
                EventBus.post(9)
            }

            1 -> {
                val screenId = NeedHelpPayingFragment.SCREEN_ID
                SCMBrowserActivity.openUrl(
                    v.context,
                    "https://utility-a.example/assistance",
                    "",
                    true
                )
            }

            2 -> {
                val screenId = NeedHelpPayingFragment.SCREEN_ID
                SCMBrowserActivity.openUrl(
                    v.context,
                    "https://utility-b.example/assistance",
                    "",
                    true
                )
            }

            3 -> {
                val inflater = LayoutInflater.from(v.context)
                val view = inflater.inflate(R.layout.popup_text_view, null, false)

                // Measuring with unspecified constraints gives the inflated content its natural
                // width before it is attached to any window; without this step measuredWidth reads
                // 0 and the popup would not be right-aligned.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val popupWidth = view.measuredWidth
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                // The anchor rectangle is in screen coordinates, the same space showAtLocation
                // uses below.
                val anchorRect = Rect(
                    location[0],
                    location[1],
                    location[0] + v.width,
                    location[1] + v.height
                )
                // Right-aligns the popup with the clicked view. For a view spanning x 100 to 300
                // and a popup 120 px wide, dx is 300 - 120 = 180, so the popup ends at 300, and dy
                // puts its top at the view's bottom edge.
                val dx = anchorRect.right - popupWidth
                val view2 = v.parent as View
                val dy = anchorRect.bottom
                // The transparent background, together with outside touch and focus, lets a tap
                // outside the popup or the back key dismiss it.
                val popupWindow = PopupWindow(view, -2, -2).apply {
                    setBackgroundDrawable(ColorDrawable(0))
                    isOutsideTouchable = true
                    isFocusable = true
                }
                // The parent view only supplies the window to attach to; with gravity 0, dx and dy
                // act as screen offsets that match the getLocationOnScreen values above.
                popupWindow.showAtLocation(view2, 0, dx, dy)
            }

            4 -> {
                val betaItemList = EnergyAssistanceFragment.NONE
            }

            5 -> {
                val billingPosition = BillingHistoryDataProvider.INITIAL_POSITION
            }

            6 -> {
                val tag = v.tag
                val tag2 = v.getTag(R.id.tag_item_content_view)
                // Both tags must have the expected types; otherwise the click does nothing.
                if (tag !is SelectCellAdapter.Module.ModuleData || tag2 !is ItemContentView) return
                val data = tag.registrationData
                val dataProvider = tag.selectDelegateCallback
                val selectionState = tag.buildSelection()
                val optionPickerBuilder = OptionPickerBuilder().apply {
                    val isBlank = data.selectionLabel.isBlank()
                    // Uses the field's label as the picker title when its selection label is
                    // blank.
                    title = if (isBlank) data.label else data.selectionLabel
                    val options = dataProvider.getOptionItems(
                        tag.registrationData
                    )
                    // Preselects the option whose value matches the current selection's value,
                    // ignoring case; when no option matches, firstOrNull leaves nothing
                    // preselected.
                    val selectedItem = dataProvider.getOptionItems(
                        tag.registrationData
                    ).firstOrNull { it.value.equals(selectionState.selectedItem?.value ?: "", ignoreCase = true) }
                    setOptions(options, SelectItemCallback(dataProvider,
                        data,
                        selectionState,
                        tag,
                        tag2
                    ),
                        selectedItem
                    )
                }
                // The picker is shown on the fragment manager carried by the tag, not one taken
                // from the view.
                optionPickerBuilder.show(tag.fragmentManager)
            }

            7 -> {
                // Same tag checks as the other form actions, but a mismatch just skips the block
                // instead of returning early.
                if (v.tag is PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData &&
                    v.getTag(R.id.tag_item_content_view) is ItemContentView
                ) {
                    val phoneModuleData = v.tag as PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    val itemContentView = v.getTag(R.id.tag_item_content_view) as ItemContentView
                    val scmBaseActivity = v.context
                    // Hides the soft keyboard before the picker opens.
                    v.hideKeyboard()
                    // Country codes come from a bundled raw JSON resource; a parse failure yields an empty list
                    val jsonArray = try {
                        val inputStream = GlobalAccess.getAppContext().resources.openRawResource(
                            R.raw.country_code
                        )
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        // Reads one byte at a time until read returns -1. On an IOException the
                        // bytes read so far are still parsed, and close is skipped.
                        try {
                            var read = inputStream.read()
                            while (read != -1) {
                                byteArrayOutputStream.write(read)
                                read = inputStream.read()
                            }
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // ByteArrayOutputStream.toString decodes the bytes with the platform
                        // default charset.
                        val str = byteArrayOutputStream.toString()
                        JsonArray(str)
                    } catch (e: JsonException) {
                        JsonArray()
                    }
                    // Every element of the array has to be a JSON object, because getJSONObject
                    // here is outside the catch above.
                    val countries = ArrayList<Country>(jsonArray.length())

                    for (i in 0 until jsonArray.length()) {
                        countries.add(
                            Country.fromJson(
                                jsonArray.getJSONObject(i)
                            )
                        )
                    }

                    // CountryListener gets the phone field's module data and its content view.
                    val optionPickerBuilder = OptionPickerBuilder().apply {
                        title = "Contact Type"
                        setOptions(
                            countries,
                            CountryListener(phoneModuleData, itemContentView)
                        )
                    }
                    optionPickerBuilder.show(phoneModuleData.fragmentManager)
                }
            }

            8 -> {
                val tag = v.tag
                val tag2 = v.getTag(R.id.tag_item_content_view)
                // Returns without action unless both tags have the select-field types.
                if (tag !is SelectDelegate.SelectModule.SelectModuleData || tag2 !is ItemContentView) return
                val data = tag.data
                val dataProvider = tag.selectDelegateCallback
                val stateData = tag.getSelectionState()
                val scmBaseActivity = v.context
                v.hideKeyboard()
                // Selectable fields open the option picker and return; others fall through to the
                // alert below.
                if (dataProvider.isSelectable(tag.data)) {
                    val optionPickerBuilder = OptionPickerBuilder().apply {
                        val isBlank = data.selectionLabel.isBlank()
                        title = (if (isBlank) data.label else data.selectionLabel)

                        val options = dataProvider.getOptionItems(
                            tag.data
                        )

                        // Same case-insensitive preselection as in action 6, here against the
                        // state from getSelectionState.
                        val selectedItem = dataProvider.getOptionItems(
                            tag.data
                        ).firstOrNull { it.value.equals(stateData.selectedItem?.value ?: "", ignoreCase = true) }
                        setOptions(options, SelectItemListener(tag, tag2, data), selectedItem)
                    }
                    optionPickerBuilder.show(tag.fragmentManager)
                    return
                }

                // A field that can't be selected shows the provider's option title in an alert
                // instead. The field view's context must be an Activity, or the cast throws.
                DialogFactory.show(
                    tag.selectDelegateCallback.getOptionTitle(tag.data),
                    tag2.activityContext as Activity
                )
            }

            9 -> {
                val garvaVioFieldData = v.tag as GarvaVioFieldData
            }

            10 -> {
                val viewType = UsageKpiAdapter.Defaults.VIEW_TYPE
                // Only a non-blank String tag leads to a dialog; a tag of any other type becomes
                // null through the safe cast.
                val message = v.tag as? String
                if (message.isNotBlank()) {
                    // The view's context must be an Activity, or this cast throws.
                    val activity = v.context as Activity
                    var string = GlobalAccess.getAppContext()
                        .getString(R.string.Usage_Projected_Next_Bill)
                    // Reads the stored language code, with "EN" when none is set, and hands it to
                    // the load task.
                    val storedValue = PreferenceStore.get(
                        "com.pelnelio.scm.language_code",
                        "EN"
                    ) as String?
                    // Loads the translations in the background while the cache is still empty,
                    // then shows the message on the main thread
                    if (LanguageCache.translations.isEmpty()) {
                        val languageLoadTask = LanguageLoadTask(storedValue, 3)
                        // The load task and the follow-up run in order on the single worker
                        // thread, so future.get there waits for the load without holding up this
                        // click handler. Shutting down right after submitting lets the worker
                        // thread end once both are done. On interruption or task failure the
                        // error is logged and the untranslated text is used.
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(languageLoadTask)
                        val text = string
                        executor.execute {
                            var fromCache: Any? = ArrayList<Any>(1)
                            try {
                                fromCache = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            val languages = fromCache as List<*>?
                            activity.runOnUiThread {
                                // The dialog is skipped if the activity is finishing by the time
                                // the load completes.
                                if (!activity.isFinishing) showTranslated(activity, message!!, text)
                            }
                        }
                        executor.shutdown()
                        return
                    }
                    // When translations are already cached, the dialog is shown directly on the
                    // click thread.
                    showTranslated(activity, message!!, string)
                }
            }

            else -> {
                val stringArray =
                    arrayOf(
                        "Monthly",
                        "Daily",
                        "Hourly",
                        "Seasonal"
                    )
                val readModuleTypesFromAssets =
                    ArrayList<MenuItem>()
                // Builds menu items with ids "0" to "3"; over this range i % 4 is just i.
                for (i in 0..3) {
                    readModuleTypesFromAssets.add(
                        MenuItem(
                            i.toString(),
                            stringArray[i % 4]
                        )
                    )
                }
                // Shows the period menu centred and anchored to the clicked view, and the
                // selection listener gets that same view.
                PopupMenu(v.context, v).apply {
                    items = readModuleTypesFromAssets
                    listener =
                        HistoryItemListener(v)
                    show(Gravity.CENTER)
                }
            }
        }
    }

    /** Shows the message titled with the cached translation of text, or text itself if none. */
    private fun showTranslated(activity: Activity, message: String, text: String) {
        // Translations are keyed by the untranslated text, and a blank translation falls back to
        // that text as the title.
        val str = LanguageCache.translations[text]
        DialogFactory.show(message, activity, if (!str.isBlank()) str!! else text)
    }

    /**
     * Shared listener instances, one per actionId. SHOW_UNITS_MENU uses id 11, which has no branch
     * of its own and so reaches the else branch's period menu.
     */
    companion object {
        @JvmField
        val OPEN_INFO =
            ActionClickListener2(0)
        @JvmField
        val ASSISTANCE_OHIO =
            ActionClickListener2(1)
        @JvmField
        val ASSISTANCE_PA =
            ActionClickListener2(2)
        @JvmField
        val SHOW_POPUP_TEXT =
            ActionClickListener2(3)
        @JvmField
        val LOAD_NEXT_BILL =
            ActionClickListener2(4)
        @JvmField
        val OPEN_ACCOUNT_DROPDOWN =
            ActionClickListener2(5)
        @JvmField
        val OPEN_SELECT_OPTIONS =
            ActionClickListener2(6)
        @JvmField
        val OPEN_PHONE_TYPES =
            ActionClickListener2(7)
        @JvmField
        val OPEN_SELECT_FIELD =
            ActionClickListener2(8)
        @JvmField
        val OPEN_TEXT_FIELD =
            ActionClickListener2(9)
        @JvmField
        val SHOW_NEXT_BILL_MESSAGE =
            ActionClickListener2(10)
        @JvmField
        val SHOW_UNITS_MENU =
            ActionClickListener2(11)
    }
}

/** The option's value (its id). */
private val OptionItem.value: String?
    get() = optionId

/** The screen the field lives on. */
private val ItemContentView.activityContext: Context
    get() = context
