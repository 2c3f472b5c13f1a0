/*
 * Routes one click to a screen, dialog or adapter callback chosen by the integer action fixed at
 * construction. The target and payload are untyped, and each branch casts them to the types its
 * action expects. A caller must therefore pair every action number with matching objects, or the
 * cast throws ClassCastException when the view is clicked. Most branches pass an ApiError's
 * category to a fragment method. Others dismiss a dialog, toggle a footprint view, check
 * connectivity before a retry, or build a popup of localized payment-method actions. Any unmatched
 * action number ends in the settings branch.
 */
package app.actions

import account.session.SnackbarHelper
import account.session.isBlank
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Gravity
import android.view.View
import app.accountinfo.ServiceAccountFragment
import app.address.OptionSelectionListener
import app.apierror.ApiError
import app.billing.view.BillingHistoryAdapter
import app.billing2.Payment
import app.actions.ActionClickListener.AccountClickHandler
import app.billing4.AutoPayEnrollFragment
import app.billing4.CurrentBillFragment
import app.billing4.LevelPayFragment
import app.billing4.PreLoginPayBillStepTwoFragment
import app.callback.ResultListener
import app.data.OnCancelListener
import app.dashboard.tiles.TipsDelegate
import app.demandresponse.DrEventListFragment
import app.demandresponse.SurveyQuestionFragment
import app.electricvehicle.ElectricVehicleFragment
import app.footprint.FootPrintFragment
import app.legal2.AppSettingsFragment
import app.locationsearch.PaymentLocationFragment
import dialog.NoConnectionDialogFragment
import menuitem.MenuItem
import app.menu.ui.ModuleListAdapter
import app.messagecenter.ReasonItem
import app.messagedetail.AttachmentSheet
import app.messagedetail.FormValidationCallback
import app.notification.MessageAttachment
import app.paybill2.PreLoginCardInfoFragment
import app.paymentmethod.PaymentMethodItemListener
import app.paymentmethod.ui.AddPaymentMethodFragment
import app.paymentmethod.ui.ManagePaymentMethodFragment
import app.paymentplan.PromiseToPayEnrolledFragment
import app.registration4.PlaceSuggestionAdapterDelegate
import app.servicetopic.ServiceTopicAdapter
import app.support.ForgotUsernamePasswordFragment
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import form.validation.FormValidator
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import menu.PopupMenu
import menu.PopupMenuItem
import prefs.PreferenceStore
import ui.RateAppDialog
import ui.paymentmethod.PaymentMethodWithAddAdapter

/**
 * All three values stay fixed for the listener's lifetime, so one instance always performs the
 * same action with the same objects. Nothing checks that target and payload suit the action until
 * onClick runs.
 */
class ActionClickListener(
    val target: Any?,
    val payload: Any?,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is used only by action 1, which passes it on, and by actions 21 and 23,
     * which take its context; action 23 also anchors its popup to it.
     */
    override fun onClick(v: View) {
        when (action) {
            // Action 0 expects an Activity as target and GlobalAccess as payload. The activity's
            // cancel hook always runs before the redirect to login.
            0 -> {
                val activity = target as Activity
                val globalAccess = payload as GlobalAccess
                // An activity that does not implement OnCancelListener is redirected without any
                // cancel call.
                val cancelListener = if (activity is OnCancelListener) activity else null
                cancelListener?.onCancel()
                globalAccess.redirectToLogin(activity, false)
            }
            1 -> {
                val dialog = target as RateAppDialog
                val builder = payload as RateAppDialog.Builder
                // The dialog is dismissed first, and only then does the builder's right-button
                // listener get the click. When that listener is null, the click only closes the
                // dialog.
                dialog.dismiss()
                builder.rightButtonListener?.onClick(v)
            }
            2 -> {
                val fragment = target as ServiceAccountFragment
                val error = payload as ApiError
                fragment.handleApiTag(error.category)
            }
            3 -> {
                // The target is cast as nullable, so a null target makes the selection a no-op;
                // the payload must still be an OptionItem.
                val listener = target as OptionSelectionListener?
                val item = payload as OptionItem
                listener?.onOptionSelected(item)
            }
            4 -> {
                // The target is typed by the nested interface, so any class that implements
                // AccountClickHandler can receive this action.
                val fragment = target as AccountClickHandler
                val error = payload as ApiError
                fragment.handleErrorCategory(error.category)
            }
            5 -> {
                val fragment = target as CurrentBillFragment
                val error = payload as ApiError
                fragment.handleAction(error.category)
            }
            6 -> {
                val fragment = target as AutoPayEnrollFragment
                val error = payload as ApiError
                fragment.submitRecurringPayment(error.category)
            }
            7 -> {
                val fragment = target as LevelPayFragment
                val error = payload as ApiError
                fragment.handleEnrollmentEvent(error.category)
            }
            8 -> {
                val fragment = target as PreLoginPayBillStepTwoFragment
                val error = payload as ApiError
                fragment.callPaymentService(error.category)
            }
            9 -> {
                val callback = target as BillingHistoryAdapter.BillingHistoryListener
                val billingData = payload as Payment
                callback.onPaymentSelected(billingData)
            }
            10 -> {
                // This branch clicks the continue button found through getCachedView, so that
                // button's own click listener runs again. The cast fails if that id resolves to a
                // view other than SCMButton.
                val fragment = target as PreLoginCardInfoFragment
                val error = payload as ApiError
                (fragment.getCachedView(R.id.btnContinue) as SCMButton).performClick()
            }
            11 -> {
                val fragment = target as PaymentLocationFragment
                val error = payload as ApiError
                fragment.onPaymentLocationChanged(error.category)
            }
            12 -> {
                val fragment = target as PromiseToPayEnrolledFragment
                val error = payload as ApiError
                fragment.handleRetry(error.category)
            }
            13 -> {
                val clickListener = target as TipsDelegate.TipClickListener
                val tipsData = payload as TipsDelegate.TipModule.TipModuleData
                clickListener.onDetailClick(tipsData.item)
            }
            14 -> {
                val fragment = target as FootPrintFragment
                // The icon holder is shared with whoever built this listener, so writing its
                // element hands the new icon string back to that code.
                val icon = payload as Ref.ObjectRef<String>
                // A type of 1 becomes 2 with the bullet-list icon; any other value becomes 1 with
                // the map icon. For example, type 1 shows fragment 2, and type 0 or 2 shows
                // fragment 1.
                if (fragment.footPrintType == 1) {
                    fragment.footPrintType = 2
                    val string =
                        GlobalAccess.appContext.resources.getString(R.string.scm_icon_bullet_list)
                    icon.element = string
                } else {
                    fragment.footPrintType = 1
                    val string =
                        GlobalAccess.appContext.resources.getString(R.string.scm_map_type)
                    icon.element = string
                }
                // The fragment is shown with the type just updated, so the view and the icon
                // always change together.
                fragment.showFragment(fragment.footPrintType)
            }
            15 -> {
                val fragment = target as DrEventListFragment
                val error = payload as ApiError
                fragment.handleEvent(error.category)
            }
            16 -> {
                val fragment = target as SurveyQuestionFragment
                val error = payload as ApiError
                fragment.onRequestFinished(error.category)
            }
            17 -> {
                val fragment = target as ElectricVehicleFragment
                val error = payload as ApiError
                fragment.handleAction(error.category)
            }
            18 -> {
                val fragment = target as ForgotUsernamePasswordFragment
                val error = payload as ApiError
                fragment.onResponseCode(error.category)
            }
            19 -> {
                val view = target as View
                val dialog = payload as NoConnectionDialogFragment
                val context = view.context
                // The string "connectivity" is the system service name for ConnectivityManager.
                val manager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetwork = manager.activeNetwork
                // Without an active network there are no capabilities, and the device counts as
                // disconnected.
                val capabilities =
                    if (activeNetwork == null) null else manager.getNetworkCapabilities(activeNetwork)
                // Connected when the network offers internet or any known transport
                val isConnected = capabilities != null
                        && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
                // When connected, the retry listener, if set, runs before the dialog closes. When
                // not connected, the dialog stays open and a snackbar appears on its activity,
                // which must be attached, or the !! throws.
                if (isConnected) {
                    dialog.retryListener?.onRetry()
                    dialog.dismiss()
                } else {
                    SnackbarHelper.showOnActivity(
                        dialog.activity!!,
                        "Please check your internet connection and retry."
                    )
                }
            }
            20 -> {
                val listener = target as ModuleListAdapter.ItemClickListener
                val moduleList = payload as MenuItem
                listener.onItemClick(moduleList)
            }
            21 -> {
                val sheet = target as AttachmentSheet
                val listener = payload as AttachmentSheet.AttachmentSheetListener
                // A new FormValidator is built on every click. It gets a callback that holds both
                // the sheet listener and the sheet, and then receives the message editor's layout
                // validations.
                val form = FormValidator(v.context, null)
                form.listener = FormValidationCallback(listener, sheet)
                form.setValidations(sheet.messageEditor.layoutValidator)
            }
            22 -> {
                // A null listener silently drops the attachment.
                val listener = target as ResultListener?
                val attachment = payload as MessageAttachment
                listener?.onResult(attachment)
            }
            23 -> {
                // Here the roles are reversed compared with most branches: the target is the
                // payment data and the payload is the selection listener.
                val paymentData = target as AllPaymentMethodData
                val listener = payload as PaymentMethodWithAddAdapter.PaymentMethodSelectListener
                val context = v.context
                val popupMenu = PopupMenu(context, v)
                val menuItems = ArrayList<PopupMenuItem>()
                // A payment method of "BANK" gets only the remove entry. Any other method gets
                // edit followed by remove, so the menu always has one or two items.
                if (paymentData.getPayyMethod() != "BANK") {
                    val string = GlobalAccess.appContext.getString(R.string.ML_Edit)
                    // The stored language code falls back to "EN" when no preference is saved.
                    val languageCode =
                        PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                    // Load the labels first if the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        // The label task runs on a one-thread executor that is shut down right
                        // after submit, so its thread ends once the task finishes. future.get
                        // blocks the click until the load completes. Interrupt or execution
                        // failures are logged, and the menu is still built.
                        val task = LanguageLoadTask(languageCode, 3)
                        var result: Any? = ArrayList<Any>(1)
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(task)
                        service.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        result as List<*>?
                    }
                    // The resource string is also the lookup key. When the cached label is blank,
                    // the resource string itself becomes the entry text.
                    var editGlobal = LanguageCache.labels[string]
                    editGlobal = if (isBlank(editGlobal)) string else editGlobal!!
                    menuItems.add(
                        PopupMenuItem(
                            "PAYMENT_EDIT",
                            editGlobal,
                            null
                        )
                    )
                }
                // The remove label is resolved the same way, including the blocking cache load
                // when the cache is still empty, so it does not depend on the edit branch having
                // run.
                val removeString = GlobalAccess.appContext.getString(R.string.ML_Kebab_Remove)
                val languageCode =
                    PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                if (LanguageCache.labels.isEmpty()) {
                    val task = LanguageLoadTask(languageCode, 3)
                    var result: Any? = ArrayList<Any>(1)
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(task)
                    service.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as List<*>?
                }
                var removeGlobal = LanguageCache.labels[removeString]
                removeGlobal =
                    if (!isBlank(removeGlobal)) removeGlobal!! else removeString
                menuItems.add(
                    PopupMenuItem(
                        "PAYMENT_DELETE",
                        removeGlobal,
                        null
                    )
                )
                // The items are set before the click listener and before the popup is shown.
                // PaymentMethodItemListener wraps the adapter listener with this payment's data,
                // so a menu choice is tied to this method.
                popupMenu.showMenuItems(menuItems)
                popupMenu.onMenuItemClickListener =
                    PaymentMethodItemListener(
                        listener,
                        paymentData
                    )
                // The popup opens anchored to the clicked view at its start edge.
                popupMenu.showPopUpMenu(Gravity.START)
            }
            24 -> {
                val fragment = target as AddPaymentMethodFragment
                val error = payload as ApiError
                // Unlike the other error branches, this one passes no category and only asks the
                // fragment to fetch the profile again.
                fragment.fetchProfile()
            }
            25 -> {
                val fragment = target as ManagePaymentMethodFragment
                val bankData = payload as AllPaymentMethodData
                // Here the payload is the payment data itself, and it goes straight to the
                // bank-account deletion.
                fragment.deleteBankAccount(bankData)
            }
            26 -> {
                val clickListener = target as PlaceSuggestionAdapterDelegate.PlaceSuggestionClickListener
                val suggestionData = payload as PlaceSuggestionAdapterDelegate.PlaceSuggestionModule.PlaceSuggestionData
                clickListener.onPlaceSelected(suggestionData.placeSuggestion)
            }
            27 -> {
                val listener = target as ServiceTopicAdapter.ItemClickListener
                val reasonItem = payload as ReasonItem
                listener.onItemClick(reasonItem)
            }
            else -> {
                // This branch catches any number not listed above, including negatives and values
                // over 27, so a wrong action number surfaces here as a cast failure.
                val fragment = target as AppSettingsFragment
                val error = payload as ApiError
                fragment.onSettingsSaved(error.category)
            }
        }
    }

    /** A screen that repeats the request of a failed category when its retry is tapped (kind 4). */
    interface AccountClickHandler {
        /**
         * The category comes from ApiError and may be null.
         */
        fun handleErrorCategory(category: String?)
    }
}
