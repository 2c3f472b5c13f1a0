/*
 * A single click listener whose integer type code picks one of many actions, casting the two
 * captured objects to whatever that action needs and calling into them. Each branch expects a
 * fixed pairing of first and second; a mismatched pairing surfaces as a ClassCastException only
 * when the view is clicked. Many branches take an ApiError and pass its category string to a
 * screen, which then picks a retry or reload. Any code outside 0 to 27 falls to the last branch,
 * which expects a SmartHomeFragment and an ApiError.
 */
package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import account.session.ScmAlertDialog
import account.session.SessionManager
import app.account.model.FormField
import app.account.model2.SeparatorNormalizer
import app.apierror.ApiError
import app.billing.view.AttachmentViewModel
import app.billing.view.EBillAdapter
import app.elnelio.ElneLioEnrollmentFragment
import app.callback.ResultListener
import app.dashboard.tiles.EfficiencyTipAdapter
import app.dashboard.tiles.EventDelegate
import app.dashboard.tiles.TipsDelegate
import app.data.SimpleListItem
import app.demandresponse.EfficiencyDetailFragment
import app.demandresponse.EfficiencyRankFragment
import app.demandresponse.WaysToSaveDetailFragment
import app.dynamicform.RadioGroupModuleAdapter
import app.energy.data.DemoData
import app.energy.data.Event
import app.messagecenter.TrackResponseItem
import app.messagedetail.MessageDetailFragment
import app.notification.MessageAttachment
import app.payment.review.SimpleListAdapter
import app.paymentmethod.ui.ChoosePaymentMethodFragment
import app.paymentmethod.ui.PaymentUsFragment
import app.registration4.AddressDelegate
import app.registration4.AddressOptionAdapter
import app.servicerequest.TrackRequestFragment
import app.garvavio.adapter.SinglePhotoCaptureDelegate
import app.thermostat2.SmartHomeFragment
import app.ui.vehicle.ChargingStationAdapter
import app.upload.GarvaVioFragment
import app.util.PasswordMaskTransformation
import app.form.InputFieldController
import app.billing4.PreLoginPaymentsFragment
import address.GuestUserFragment
import alerts.QuietHoursFragment
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity
import kotlin.jvm.internal.Ref
import ui.RateAppDialog
import ui2.GarvaVioField

/**
 * Shared click listener: [type] selects which action runs on the two captured objects.
 */
class ClickHandler(val first: Any?, val second: Any?, val type: Int) : View.OnClickListener {

    /**
     * Only codes 3 and 4 have named constants; every other branch is matched by its literal
     * number, so new codes must not reuse these values.
     */
    companion object {
        private const val HANDLE_EVENT_PAYMENT_HISTORY = 3
        private const val HANDLE_EVENT_PREAUTH_PAYMENT = 4
    }

    /**
     * The clicked view is read only by branch 22, which dereferences it with !!, so that branch
     * needs a non-null view.
     */
    override fun onClick(view: View?) {
        when (type) {
            // Code 0 clears the session-dialog flag on the shared GlobalAccess before redirecting
            // the given activity to login, passing false as the second argument.
            0 -> {
                val globalAccess = first as GlobalAccess
                val activity = second as Activity
                globalAccess.isSessionDialogShowing = false
                globalAccess.redirectToLogin(activity, false)
            }
            // Code 1 opens the app's own store listing through a market URI; if that start throws,
            // it retries with the store's web page for the same package id. A null or blank
            // package name skips both launches, but the dialog is still dismissed.
            1 -> {
                val activity = (first as Context) as Activity
                val app = GlobalAccess.getInstance()
                val appPackageName: String? = app?.applicationContext?.packageName
                if (!appPackageName.isNullOrBlank()) {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                    } catch (anfe: Exception) {
                        anfe.printStackTrace()
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                    }
                }
                ((second as Ref.ObjectRef<*>).element as RateAppDialog?)?.dismiss()
            }
            // Code 2 toggles password visibility: the flag is flipped first, and the new value
            // picks the transformation, true showing plain text and false masking it. The end icon
            // is then redrawn from the current text and the new flag. Both casts are to
            // InputFieldController, so first and second may be the same object.
            2 -> {
                val data = first as InputFieldController
                val viewHolder = second as InputFieldController
                data.passwordVisible = !data.passwordVisible
                viewHolder.editText.transformationMethod = if (data.passwordVisible) HideReturnsTransformationMethod.getInstance() else PasswordMaskTransformation()
                viewHolder.updateEndIcon(viewHolder, viewHolder.editText.text.toString(), data.passwordVisible)
            }
            // Codes 3 and 4 hand the error category to the screen's own retry handler, which
            // decides what to rerun.
            HANDLE_EVENT_PAYMENT_HISTORY -> (first as PaymentHistoryActivity).handleEvent((second as ApiError).category)
            HANDLE_EVENT_PREAUTH_PAYMENT -> (first as PreLoginPaymentsFragment).handleRetry((second as ApiError).category)
            // Code 5 deletes the attachment through the view model; a null view model makes the
            // click do nothing.
            5 -> {
                val viewModel = first as AttachmentViewModel?
                val attachment = second as MessageAttachment
                viewModel?.deleteAttachment(attachment)
            }
            // Code 6 passes the module's eBill data and fragment manager to the edit callback.
            6 -> {
                val listener = first as EBillAdapter.EBillCallback
                val data = second as EBillAdapter.EBillModule.ModuleData
                listener.onEditRequested(data.eBillData, data.fragmentManager)
            }
            // Code 7: the single matching category reloads the customer account, and every other
            // category resubmits the enrollment.
            7 -> {
                val fragment = first as ElneLioEnrollmentFragment
                if (((second as ApiError).category == "IL-CX_063"))
                    fragment.loadCustomerAccount()
                else
                    fragment.submitElneLio()
            }
            // Codes 8 to 11 are single-call forwards; code 9 always passes the string "0" as the
            // first argument to onOptIn.
            8 -> (first as SimpleListAdapter.OnItemClickListener).onItemClick(second as SimpleListItem)
            9 -> (first as EventDelegate.EventClickListener).onOptIn("0", second as Event)
            10 -> (first as TipsDelegate.TipClickListener).onDeleteClick((second as TipsDelegate.TipModule.TipModuleData).item)
            11 -> (first as EfficiencyTipAdapter.Listener).onAddToGoalClick(second as DemoData)
            // Code 12 refetches the rank only for the matching category; any other category is
            // ignored.
            12 -> {
                val fragment = first as EfficiencyRankFragment
                if ((second as ApiError).category == "GetEfficiencyRank")
                    fragment.fetchEfficiencyRank()
            }
            13 -> {
                val fragment = first as EfficiencyDetailFragment
                fragment.onRetry((second as ApiError).category)
            }
            // Code 14 reverses the usual order, with the ApiError first and the fragment second.
            // Each of four categories reruns a different fragment action, and an unlisted category
            // does nothing.
            14 -> {
                val apiError = first as ApiError
                val data = second as WaysToSaveDetailFragment
                when (apiError.category) {
                    "ADD_SAVING_TIP" -> data.enrollProgram()
                    "VIEW_EFFICIENCY" -> data.trackViewSavingTip()
                    "LIKE_EFFICIENCY" -> data.addSavingsTip()
                    "UNENROLL_EFFICIENCY" -> data.unenrollProgram()
                }
            }
            // Code 15 is a no-op when the listener is null.
            15 -> {
                val listener = first as ChargingStationAdapter.ChargingStationListener?
                val data = second as ChargingStationAdapter.ChargingStationModule.ChargingStationData
                listener?.onStationClick(data.data)
            }
            // Code 16 reloads guest users only for the matching category.
            16 -> {
                val fragment = first as GuestUserFragment
                if (((second as ApiError).category == "GET_GUEST_USERS_TAG"))
                    fragment.loadGuestUsers()
            }
            // Code 17 takes a plain action string instead of an ApiError and passes it through
            // unchanged.
            17 -> {
                val fragment = first as MessageDetailFragment
                val action = second as String
                fragment.dispatchAction(action)
            }
            18 -> {
                val listener = first as ResultListener?
                val attachment = second as MessageAttachment
                listener?.onChange(attachment)
            }
            // Code 19 also puts the ApiError first. One category saves preferences, another
            // refetches account settings, and any other category, including null, is ignored.
            19 -> {
                val response = first as ApiError
                val preferencesFragment = second as QuietHoursFragment
                val message: String? = response.category
                if (message == "UPDATE_PREFERENCE")
                    preferencesFragment.savePreferences()
                else if (message == "GET_TIMEZONES")
                    preferencesFragment.fetchAccountSettings()
            }
            // Code 20 marks the fragment as saved before triggering back navigation, so the flag
            // is already true while the back press is handled.
            20 -> {
                val fragment = first as PaymentUsFragment
                val activity = second as FragmentActivity
                fragment.saved = true
                activity.onBackPressed()
            }
            21 -> {
                val fragment = first as ChoosePaymentMethodFragment
                fragment.onPaymentTagResult((second as ApiError).category)
            }
            // Code 22 shows the option's help message only when the view's context is an Activity.
            // The close icon appears only for the field whose id is "moveTypes" and only while no
            // session is logged in.
            22 -> {
                val radioGroupData = first as RadioGroupModuleAdapter.RadioGroupModule.RadioGroupData
                val registrationData = second as FormField
                if (view!!.context is Activity) {
                    ScmAlertDialog.factory.show(
                        radioGroupData.data.helpMessage,
                        view.context as Activity,
                        showCloseIcon = "moveTypes" == registrationData.id && !SessionManager.isLoggedIn()
                    )
                }
            }
            // Code 23 forwards the chosen address to the adapter's listener, which must already be
            // set.
            23 -> {
                val adapter = first as AddressOptionAdapter
                val address = second as SeparatorNormalizer
                adapter.listener.onAddressSelected(address)
            }
            24 -> {
                val listener = first as app.registration4.TrackRequestAdapterDelegate.TrackRequestListener
                val item = second as TrackResponseItem
                listener.onViewStatus(item)
            }
            // Codes 25 and 26 pass the error category to the fragment, which chooses what to
            // reload.
            25 -> {
                val fragment = first as TrackRequestFragment
                val data = second as ApiError
                fragment.reloadOnTag(data.category)
            }
            26 -> {
                val fragment = first as GarvaVioFragment
                val data = second as ApiError
                fragment.handleApiResponse(data.category)
            }
            // Code 27 hides the file name and the attach container, then resets the field's
            // response to empty strings, clearing whatever was captured.
            27 -> {
                val viewHolder = first as SinglePhotoCaptureDelegate.SinglePhotoCaptureModule
                val data = second as GarvaVioField
                viewHolder.fileNameView?.visibility = View.GONE
                viewHolder.attachContainerView?.visibility = View.GONE
                data.setResponse("", "")
            }
            else -> (first as SmartHomeFragment).onDeviceAction((second as ApiError).category)
        }
    }
}
