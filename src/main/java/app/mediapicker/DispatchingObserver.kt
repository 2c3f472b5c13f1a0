/*
 * Routes LiveData emissions from many screens to screen-specific handling through one Observer
 * class, whose integer kind picks a branch. Each branch casts the stored target to the one
 * fragment, dialog or activity type it expects and casts the payload to the model it expects. Most
 * branches then hide that screen's progress indicator before they update views, show a dialog or
 * snackbar, or advance the flow. Several error branches share one rule on ApiError codes: 102 and
 * 103 get a retry snackbar, 105 gets a no-connection dialog with a retry callback, and other codes
 * get a failure message. Private extensions at the end map the names the branches use onto members
 * the screens and models expose.
 */
package app.mediapicker

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.mediapicker.widget.ProgressWheel
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity
import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.SnackbarHelper
import account.session.isBlank
import app.accountinfo.AccountInfoAdapter
import app.accountinfo.ProfileActionRouter
import app.accountinfo.ServiceAccountFragment
import app.mediapicker.MediaListFragment as AccountFragment
import app.account4.AccountSettings
import app.account4.ServiceAccountResponse
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import app.retry.RetryClickHandler
import app.apierror.ApiError
import app.billing4.BillingQueryFragment as AddressSearchDialog
import app.billing4.AddressSearchRetry
import app.billing4.AutoPayEnrollFragment
import app.billing4.AutoPayStepOneFragment
import app.billing4.BillingSummaryClickListener
import app.billing4.ButtonClickListener
import app.billing4.EBillStep1Fragment as DateOfBirthFragment
import app.billing4.ExitListener
import app.billing4.EBillStep2Fragment as IncomeDetailFragment
import app.billing4.LevelPayFragment
import app.billing4.LevelPayRetry
import app.billing4.PaymentPlanStepOneFragment
import app.billing4.PreLoginPayBillStepTwoFragment
import app.billing4.PreLoginPaymentsFragment
import app.elnelio.RefreshCallback as BudgetNoNetworkRetry
import app.elnelio.ElneLioEnrollmentFragment
import app.elnelio.ElneLioStep1Fragment
import app.elnelio.ElneLioUnenrollFragment
import app.elnelio.MonthPlanClickListener as BudgetRetryListener
import app.clicks.ClickDispatcher
import payment2.CustomerProfile
import app.dashboard.tiles.CongratulationsDialogFragment
import app.demandresponse.DrEventListFragment
import app.demandresponse.SurveyQuestionFragment
import app.demandresponse.ViewModelDataCallback
import app.dialogs.PlainDialogCallback
import app.dialogs.SecondaryDialogCallback
import app.dialogs.ThirdDialogCallback
import app.energy.data.DREventType
import app.energy.data.SavingsReport
import app.enroll.listeners.ChangePhoneDialog
import app.enroll.listeners.PanelClickListener
import events.EventBus
import app.footprint.FootPrintFragment
import formatting.CurrencyFormatter
import org.json.JSONObject
import language.LanguageCache
import tasks.LanguageLoadTask
import app.location.LocationSnippet
import logging.ErrorLogger
import model.MediaItem
import model.MediaResult
import model.MediaState
import assistance.NeedHelpPayingFragment
import app.observers.EfficiencyRefreshCallback
import app.observers.MyHomeReportFragment
import app.payment.AutoPayStatus
import app.payment.AutoPayStatus2
import app.payment.ItemCollection
import app.payment.PaymentMethod
import app.payment.PaymentPlanEnrollment
import app.payment.PlanEligibility
import app.payment2.TimedValue
import app.paybill.PaymentAmountFragment
import app.paybill.PaymentDateFragment
import app.paybill2.BankInfoFragment
import app.paybill2.PayBillAmountFragment
import app.paybill2.PayBillVerifyAccountFragment
import app.paymentplan.PaymentPlanRetryCallback
import app.paymentplan.PromiseToPayEnrolledFragment
import app.paymentplan.PromiseToPayEnrollmentFragment
import app.paymentplan.PromiseToPayFragment
import prefs.PreferenceStore
import app.retry.RetryClickListener
import app.success.AutoPaySuccessFragment
import app.success2.SuccessArgsBuilder
import app.success2.SuccessDialogFragment
import app.ui.BaseActivity
import app.ui.ClickHandler
import budget.ElneLioEligibility
import callbacks.FootPrintListCallback
import callbacks.FootPrintMapCallback
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Holds the screen object and its branch selector for the observer's lifetime, and the caller must
 * pair them so that the branch for kind can cast target. For example, kind 2 needs a
 * ServiceAccountFragment target and a ServiceAccountResponse payload. A mismatched target or
 * payload makes the casts in onChanged throw ClassCastException on the first emission. Any kind
 * outside 0 to 28 falls through to the survey error handler.
 */
class DispatchingObserver(val target: Any, val kind: Int) : Observer<Any?> {

    // Resolves the failure icon text through the cached language labels,
    // loading the labels first when the cache is still empty.
    private fun localizedFailureText(): String {
        // The resource text serves both as the lookup key into the cached labels and as the value
        // returned when no usable label exists.
        var text = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure)
        // Reads the language code from preferences with EN as the default; the cast throws if the
        // stored value is not a String.
        val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            val task = LanguageLoadTask(languageCode, 3)
            var result: Any? = ArrayList<Any>(1)
            // A fresh single-thread executor is made on each call that finds the cache empty.
            // Calling shutdown right after submit stops it from accepting more work but lets the
            // submitted load run to completion.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(task)
            service.shutdown()
            try {
                // Blocks the calling thread until the load finishes. An interruption or a failure
                // inside the task is logged, and the method goes on with whatever labels the cache
                // then holds.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>?
        }
        // Labels are keyed by the resource text itself, so the key depends on the device's current
        // string resources.
        val label = LanguageCache.labels[text]
        // A label that the imported isBlank check reports as blank leaves the resource text in
        // place; any other label replaces it.
        if (!(label).isBlank()) {
            text = label!!
        }
        return text
    }

    /**
     * Handles survey API errors and serves every kind without its own branch. Codes 102 and 103
     * show a snackbar whose retry action is a RetryClickListener built with the error and 16. Code
     * 105 shows the fragment's no-connection dialog with a retry callback. Any other code, such as
     * 500, opens the failure dialog with the localized icon, the failure colour, the title and the
     * server message.
     */
    private fun onSurveyError(payload: Any?) {
        val fragment = target as SurveyQuestionFragment
        val status = payload as ApiError
        // Progress is hidden before the code is examined, so the indicator never stays visible
        // behind whichever message follows.
        fragment.hideProgress()
        val code = status.code
        if (code != 102 && code != 103) {
            if (code != 105) {
                val builder = SuccessArgsBuilder()
                builder.setIcon(localizedFailureText())
                // context!! throws if the fragment has been detached by the time the error
                // arrives.
                builder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                builder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE))
                builder.setTransactionMessage(status.message)
                val args = builder.build()
                SuccessDialogFragment.show(fragment.childFragmentManager, args, PlainDialogCallback(), null)
            } else {
                fragment.showNoConnectionDialog(ViewModelDataCallback(fragment, status))
            }
        } else {
            // With no attached activity the snackbar is skipped, and nothing reports the error.
            val activity = fragment.activity
            if (activity != null) {
                SnackbarHelper.showSnackError(
                    activity, status.message, -2,
                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                    RetryClickListener(fragment, status, 16)
                )
            }
        }
    }

    /**
     * Dispatches each emission on kind. The suppression covers the unchecked generic List and
     * ArrayList casts in kinds 8 and 26.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(payload: Any?) {
        when (kind) {
            0 -> {
                // Media list branch: only a Loaded state can fill the adapter, and an optional
                // filterId narrows the items to one bucket.
                val fragment = target as AccountFragment
                val result = payload as MediaResult
                if (result.state is MediaState.Loaded) {
                    var media: List<MediaItem> = result.media
                    // With filterId 7 and items in buckets 3, 7 and 7, two items remain; a null
                    // filterId keeps every item.
                    fragment.filterId?.let { filterId ->
                        media = media.filter { mediaItem ->
                            mediaItem.bucketId == filterId
                        }
                    }
                    // The adapter list is replaced, not merged, and notifyDataSetChanged redraws
                    // it all. An empty filtered result leaves the old adapter contents in place
                    // but hides the list.
                    if (media.isNotEmpty()) {
                        val adapter = fragment.mediaAdapter
                        adapter.mediaList.clear()
                        adapter.mediaList.addAll(media)
                        adapter.notifyDataSetChanged()
                        (fragment.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.VISIBLE
                    } else {
                        (fragment.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
                    }
                } else {
                    (fragment.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
                }
                (fragment.findCachedViewById(R.id.emptyText) as TextView).visibility = if (result.state is MediaState.Loaded && result.media.none { item -> fragment.filterId.let { id -> id == null || item.bucketId == id } }) View.VISIBLE else View.GONE
                (fragment.findCachedViewById(R.id.progressWheel) as ProgressWheel).visibility = if (result.state is MediaState.Idle) View.VISIBLE else View.GONE
            }
            1 -> {
                val activity = target as BaseActivity
                payload as ApiError
                // The error payload is only cast, which checks its type. hideProgress here is the
                // private extension that calls hideLoader.
                activity.hideProgress()
            }
            2 -> {
                val fragment = target as ServiceAccountFragment
                val response = payload as ServiceAccountResponse
                fragment.hideProgress()
                val accounts = response.accounts
                val activity = fragment.activity
                if (activity != null) {
                    // Builds a fresh adapter on each emission, so every response replaces the
                    // whole account list. Without an activity or the recycler view, nothing is
                    // shown.
                    val factory = ProfileActionRouter(fragment)
                    val adapter = AccountInfoAdapter(activity, accounts, factory)
                    val recyclerview = fragment.findCachedViewById(R.id.rcvServiceAccountList) as RecyclerView?
                    if (recyclerview != null) {
                        recyclerview.adapter = adapter
                    }
                }
            }
            3 -> {
                // The billing history screen receives its bills and payments (IL-CX_048) on this
                // kind as well: they are kept and drawn in the mode the bills / payments switch shows.
                if (target is app.billing4.BillingHistoryFragment) {
                    // target is a val, so the type check smart-casts it. The early return keeps
                    // the address-search handling below from casting this fragment.
                    target.hideLoader()
                    target.billingHistory = payload as app.payment.BillsResponse
                    target.refreshContent()
                    return
                }
                // Follows the same code rule as the survey handler, using ThirdDialogCallback for
                // the failure dialog and 6 for the snackbar retry.
                val dialog = target as AddressSearchDialog
                val status = payload as ApiError
                dialog.hideProgress()
                val code = status.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val builder = SuccessArgsBuilder()
                        builder.iconText = localizedFailureText()
                        builder.setIconColor(dialog.context!!.getColor(R.color.scm_failure_color))
                        builder.setTitle(dialog.getLocalizedString(R.string.ML_FAILURE))
                        builder.setTransactionMessage(status.message)
                        val args = builder.build()
                        SuccessDialogFragment.show(dialog.childFragmentManager, args, ThirdDialogCallback(), null)
                    } else {
                        dialog.showNoConnectionDialog(AddressSearchRetry(dialog, status))
                    }
                } else {
                    val activity = dialog.activity
                    if (activity != null) {
                        SnackbarHelper.showSnackError(
                            activity, status.message, -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickHandler(dialog, status, 6)
                        )
                    }
                }
            }
            4 -> {
                val activity = target as BillingSummaryActivity
                // Any parse failure, including a null or malformed response string, lands in the
                // catch below.
                val jsonResponse = payload as String?
                activity.hideProgress()
                try {
                    // Rows of Table1 are read by fixed position. Row 8 gives the bill period, 10
                    // the previous bill, 12 both the payment received and the amount due value, 14
                    // the remaining balance and 2 the current charges.
                    val jSONArray = JSONObject(jsonResponse).getArray("Table1")
                    val txtBillPeriod = activity.findCachedViewById(R.id.billPeriodValue) as SCMTextView
                    var jSONObject = jSONArray.getJSONObject(8)
                    txtBillPeriod.text = jSONObject.getString("Value", "")
                    var value2 = activity.findCachedViewById(R.id.txtPreviousBill) as SCMTextView
                    val value = jSONArray.getJSONObject(10).getString("Value", "")
                    value2.text = value
                    var value3 = activity.findCachedViewById(R.id.headingTextPaymentReceived) as SCMTextView
                    value3.text = activity.getLocalizedString(R.string.ML_Payment_Receive) + " (" + activity.paymentReceivedPeriod + ")"
                    var value4 = activity.findCachedViewById(R.id.txtPaymentReceived) as SCMTextView
                    var jSONObject3 = jSONArray.getJSONObject(12)
                    value4.text = jSONObject3.getString("Value", "")
                    var value5 = activity.findCachedViewById(R.id.txtRemainingBalance) as SCMTextView
                    var jSONObject4 = jSONArray.getJSONObject(14)
                    value5.text = jSONObject4.getString("Value", "")
                    var value6 = activity.findCachedViewById(R.id.txtCurrentCharges) as SCMTextView
                    var jSONObject5 = jSONArray.getJSONObject(2)
                    value6.text = jSONObject5.getString("Value", "")
                    var value7 = activity.findCachedViewById(R.id.AmountDue) as SCMTextView
                    var jSONObject6 = jSONArray.getJSONObject(12)
                    value7.text = jSONObject6.getString("Value", "")
                    var findViewById = activity.findCachedViewById(R.id.headingAmountDue) as SCMTextView
                    var jSONObject7 = jSONArray.getJSONObject(12)
                    // The amount-due heading joins row 12's HeaderName with row 15's Value in
                    // parentheses, so the header "Amount Due" and the value "X" give "Amount Due
                    // (X)".
                    var string = jSONObject7.getString("HeaderName", "")
                    var jSONObject8 = jSONArray.getJSONObject(15)
                    findViewById.text = "$string (${jSONObject8.getString("Value", "")})"
                    // The PDF link is visible only when the feature code is reported as supported,
                    // but it is underlined, relabelled and wired in either case. OR-ing the
                    // underline flag keeps the paint flags already set.
                    if (AppHelpers.isSupportedCode("Billing.UtilityBill.ViewBill.Access"))
                        (activity.findCachedViewById(R.id.openPdf) as SCMTextView).visibility = View.VISIBLE
                    else
                        (activity.findCachedViewById(R.id.openPdf) as SCMTextView).visibility = View.GONE
                    (activity.findCachedViewById(R.id.openPdf) as SCMTextView).setPaintFlags(
                        (activity.findCachedViewById(R.id.openPdf) as SCMTextView).getPaintFlags() or
                                Paint.UNDERLINE_TEXT_FLAG
                    )
                    (activity.findCachedViewById(
                        R.id.openPdf
                    ) as SCMTextView).text = AppHelpers.getLocalizedResourceString(
                        R.string.ML_VIEW_YOUR_DETAILED_PDF
                    )
                    (activity.findCachedViewById(R.id.openPdf) as SCMTextView)
                        .setOnClickListener(BillingSummaryClickListener(activity, 1))
                } catch (e: Exception) {
                    // Any exception, such as a missing Table1 or fewer than 16 rows, stops the
                    // remaining assignments. Views already set keep their new text, and the error
                    // is only printed.
                    e.printStackTrace()
                }
            }
            5 -> {
                val fragment = target as DateOfBirthFragment
                val status = payload as ApiError
                fragment.hideProgress()
                // activity!! throws if the fragment is detached when the error arrives.
                ScmAlertDialog.Companion.show2(status.message, fragment.activity!!)
            }
            6 -> {
                val fragment = target as IncomeDetailFragment
                val errorMessage = payload as String
                fragment.hideProgress()
                ScmAlertDialog.Companion.show2(
                    errorMessage, fragment.activity!!,
                    positiveListener = ClickHandler(fragment, 11)
                )
            }
            7 -> {
                val fragment = target as AutoPayEnrollFragment
                payload as AutoPayStatus2
                fragment.hideProgress()
                // Without a context nothing is shown, so progress hides with no confirmation.
                if (fragment.context != null) {
                    val item2 = fragment.getLocalizedString(
                        R.string.ML_AutoPayEnrollDisclaimer
                    )
                    val builder = SuccessArgsBuilder()
                    builder.items = fragment.buildReviewItems()
                    // The success message is a fixed English sentence, with the localized
                    // disclaimer appended after a newline.
                    builder.setTransactionMessage("Thank you! You have successfully updated in AutoPay\n$item2")
                    builder.actionLabel = fragment.getLocalizedString(R.string.ML_Common_ReturnHome)
                    val args = builder.build()
                    val childFragmentManager: FragmentManager? = fragment.childFragmentManager
                    val exitListener = ExitListener(fragment)
                    if (childFragmentManager != null) {
                        val successDialog = AutoPaySuccessFragment()
                        successDialog.arguments = args
                        successDialog.onConfirmListener = exitListener
                        // The success dialog gets the built arguments and an ExitListener for its
                        // confirm action, and it is shown under a fixed tag in the child manager.
                        successDialog.show(childFragmentManager, "AutoPaySuccessDialogFragment")
                    }
                }
            }
            8 -> {
                val fragment = target as AutoPayStepOneFragment
                val result = payload as List<AllPaymentMethodData>
                fragment.hideProgress()
                // The list is cleared and refilled. The loop does not break, so it keeps the last
                // method whose displaylabel equals lastEnteredValue, and with no match the
                // previous selection stays.
                fragment.paymentMethods.clear()
                fragment.paymentMethods.addAll(result)
                if (fragment.paymentMethods.size > 0) {
                    val size = fragment.paymentMethods.size
                    for (i in 0 until size) {
                        if (fragment.paymentMethods[i].displaylabel == fragment.lastEnteredValue) {
                            fragment.selectedPaymentMethod = fragment.paymentMethods[i]
                        }
                    }
                }
                // The due date refresh runs even when the result list is empty.
                fragment.updateDueDateField()
            }
            9 -> {
                val fragment = target as PaymentPlanStepOneFragment
                payload as ItemCollection
                fragment.hideProgress()
                // callbacks may be null, in which case the plan step does not advance.
                val hostListener = fragment.callbacks
                hostListener?.onAction()
            }
            10 -> {
                val fragment = target as LevelPayFragment
                val status = payload as ApiError
                fragment.hideProgress()
                val code = status.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        val builder = SuccessArgsBuilder()
                        builder.iconText = localizedFailureText()
                        builder.setIconColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        builder.setTitle(fragment.getLocalizedString(R.string.ML_FAILURE))
                        builder.setTransactionMessage(status.message)
                        val args = builder.build()
                        SuccessDialogFragment.show(fragment.childFragmentManager, args, SecondaryDialogCallback(), null)
                    } else {
                        fragment.showNoConnectionDialog(LevelPayRetry(fragment, status))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        SnackbarHelper.showSnackError(
                            activity, status.message, -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickListener(fragment, status, 7)
                        )
                    }
                }
            }
            11 -> {
                val activity = target as PaymentHistoryActivity
                payload as Boolean
                activity.hideProgress()
                // Posts 8 on the event bus before finishing. The activity closes whatever value
                // the Boolean payload holds.
                EventBus.post(8)
                activity.finish()
            }
            12 -> {
                val fragment = target as PreLoginPaymentsFragment
                val response = payload as CustomerProfile
                fragment.hideProgress()
                // The profile is stored through paymentData and then read back through it. The !!
                // reads throw if paymentData is null, and so does a null maskedText. The masked
                // account number becomes the customer's paymentMode.
                fragment.paymentData?.customer = response
                val customer = fragment.paymentData?.customer!!
                val paymentMode = fragment.selectCardViewLayout
                customer.paymentMode = paymentMode?.maskedText!!
                val customer2 = fragment.paymentData?.customer!!
                // A portalStatus of "0" shows the server message and stops. Otherwise an
                // overDueStatus of "true" asks for confirmation, and only the remaining case calls
                // actionCallback directly.
                if (customer2.portalStatus == "0") {
                    ScmAlertDialog.Companion.show2(
                        fragment.paymentData?.customer!!.message, fragment.activity!!
                    )
                } else {
                    val customer4 = fragment.paymentData?.customer
                    if (customer4?.overDueStatus == "true") {
                        ScmAlertDialog.Companion.show2(
                            AppHelpers.getLocalizedResourceString(R.string.ML_OverDuePayment), fragment.activity!!,
                            positiveText = AppHelpers.getLocalizedResourceString(R.string.ML_Continue),
                            positiveListener = ButtonClickListener(fragment, 1),
                            negativeText = AppHelpers.getLocalizedResourceString(R.string.ML_CANCEL)
                        )
                    } else {
                        val listener = fragment.actionCallback
                        listener.onAction()
                    }
                }
            }
            13 -> {
                val fragment = target as PreLoginPayBillStepTwoFragment
                val autoPayModel = payload as AutoPayStatus
                fragment.hideProgress()
                if (autoPayModel.enabled!!) {
                    val amount = autoPayModel.label!!.toDouble()
                    val amountText = CurrencyFormatter.format(amount)
                    var confirmMsg = AppHelpers.getLocalizedResourceString(R.string.ML_Msg_GetLastPayment)
                    // Placeholder words in the localized message are replaced with case ignored. A
                    // label of "42.5" is formatted by CurrencyFormatter and substituted for
                    // lastPaymentAmount, and detail is substituted for duration.
                    confirmMsg = confirmMsg.replace(
                        "lastPaymentAmount",
                        amountText, true
                    )
                    confirmMsg = confirmMsg.replace(
                        "duration",
                        autoPayModel.detail!!, true
                    )
                    ScmAlertDialog.Companion.show2(
                        confirmMsg, fragment.activity!!,
                        AppHelpers.getLocalizedResourceString(R.string.ML_Confirmation),
                        positiveText = AppHelpers.getLocalizedResourceString(R.string.ML_Continue),
                        positiveListener = ClickDispatcher(fragment, 19),
                        negativeText = AppHelpers.getLocalizedResourceString(R.string.ML_CANCEL)
                    )
                } else {
                    // When autopay is off and host is null, nothing follows the hidden progress.
                    fragment.host?.onAction()
                }
            }
            14 -> {
                val fragment = target as ElneLioEnrollmentFragment
                val eligibility = payload as ElneLioEligibility
                fragment.hideProgress()
                // An eligible response adds the step-one fragment into the child container under a
                // fixed tag; otherwise the eligibility message is shown with the fragment's dialog
                // title.
                if (eligibility.eligible) {
                    val view: Fragment = ElneLioStep1Fragment()
                    view.setArguments(null)
                    AppHelpers.addFragmentWithDefaults(fragment.childFragmentManager, R.id.fragmentContainer, view, "BudgetPlanStep1Fragment")
                } else {
                    ScmAlertDialog.Companion.show2(
                        eligibility.eligibilityMessage, fragment.activity!!, fragment.dialogTitle,
                        positiveListener = ClickHandler(fragment, 22)
                    )
                }
            }
            15 -> {
                val fragment = target as ElneLioUnenrollFragment
                payload as Boolean
                fragment.hideProgress()
                // Posts 7, dismisses the helper dialog if there is one, and refreshes through
                // onDefaultAddressChanged. The Boolean payload's value does not change the
                // outcome.
                EventBus.post(7)
                fragment.helper?.dismiss()
                fragment.onDefaultAddressChanged()
            }
            16 -> {
                val fragment = target as ElneLioStep1Fragment
                val status = payload as ApiError
                fragment.hideProgress()
                val code = status.code
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        // For the codes that are not about connection, one specific error code
                        // paired with the detail code checked below gets a localized no-plan
                        // message, whose variant depends on isNI. Other detail codes of that error
                        // reuse the server text, and every other error goes to showError.
                        if (status.errorCode == "IL-CX_060") {
                            val message = if (status.detailCode == "2033") {
                                AppHelpers.getLocalizedResourceString(
                                    if (AppHelpers.isNI()) R.string.ML_BudgetBilling_EnrollFail_NI_NoPlan
                                    else R.string.ML_BudgetBilling_EnrollFail_NoPlan
                                )
                            } else {
                                status.message
                            }
                            fragment.showEnrollFailure(message)
                        } else {
                            fragment.showError(status.message)
                        }
                    } else {
                        // The no-connection retry here takes only the fragment, not the error.
                        fragment.showNoConnectionDialog(BudgetNoNetworkRetry(fragment))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        SnackbarHelper.showSnackError(
                            activity, status.message, -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            BudgetRetryListener(fragment, 1)
                        )
                    }
                }
            }
            17 -> {
                val fragment = target as NeedHelpPayingFragment
                val response = payload as PlanEligibility
                fragment.hideProgress()
                // A null billingAccount skips storing the response, but updateBillingAccount still
                // runs.
                val billingAccount = fragment.billingAccount
                if (billingAccount != null) {
                    billingAccount.dashboard = response
                }
                fragment.updateBillingAccount()
            }
            18 -> {
                val fragment = target as PaymentAmountFragment
                val response = payload as PaymentPlanEnrollment
                fragment.hideProgress()
                // The enrollment response is stored before refreshPaymentViews, so the refresh
                // reads the new data.
                fragment.downPaymentInfo = response
                fragment.refreshPaymentViews()
            }
            19 -> {
                val fragment = target as PaymentDateFragment
                payload as TimedValue
                fragment.hideProgress()
                // Submits only when selectedPaymentType is 3; for any other type the branch just
                // hides progress.
                if (fragment.selectedPaymentType == 3) {
                    fragment.submitPayment()
                }
            }
            20 -> {
                val fragment = target as PayBillVerifyAccountFragment
                val status = payload as ApiError
                // This branch dismisses the shared dialog instead of hiding progress, and it has
                // no connection-code handling, so every error is shown.
                fragment.dismissSharedDialog()
                // Only the listed error code with detail code 2012 or 2026 gets the fixed title;
                // every other error uses plain showError.
                if (status.errorCode == "IL-CX_070" &&
                    (status.detailCode == "2012" || status.detailCode == "2026")
                ) {
                    fragment.showErrorWithTitle("Invalid account number", status.message)
                } else {
                    fragment.showError(status.message)
                }
            }
            21 -> {
                val fragment = target as BankInfoFragment
                payload as TimedValue
                fragment.hideProgress()
                if (fragment.selectedIndex == 1) {
                    fragment.submitBankDetails()
                }
            }
            22 -> {
                val fragment = target as PayBillAmountFragment
                val status = payload as ApiError
                fragment.hideProgress()
                val code = status.code
                // Codes 102 and 103 only hide progress and show no message.
                if (code != 102 && code != 103) {
                    fragment.showError(status.message)
                }
            }
            23 -> {
                val fragment = target as PromiseToPayEnrolledFragment
                val status = payload as ApiError
                fragment.hideProgress()
                val code = status.code
                // Follows the same code rule as the survey handler, with the plain showError for
                // other codes and 12 for the snackbar retry.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        fragment.showError(status.message)
                    } else {
                        fragment.showNoConnectionDialog(PaymentPlanRetryCallback(fragment, status))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        SnackbarHelper.showSnackError(
                            activity, status.message, -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            RetryClickListener(fragment, status, 12)
                        )
                    }
                }
            }
            24 -> {
                val fragment = target as PromiseToPayEnrollmentFragment
                val responseData = payload as PlanEligibility
                fragment.hideProgress()
                val promiseToPay = responseData.promiseToPay
                // A null promiseToPay or a false success shows its message, falling back to the
                // localized failure text when that message is null. requireActivity throws if the
                // fragment is detached.
                if (promiseToPay != null && promiseToPay.success) {
                    val step1: Fragment = PromiseToPayFragment()
                    step1.setArguments(null)
                    AppHelpers.addFragmentWithDefaults(fragment.childFragmentManager, R.id.fragmentContainer, step1, "PromiseToPayStep1Fragment")
                } else {
                    ScmAlertDialog.Companion.show2(
                        promiseToPay?.message ?: AppHelpers.getLocalizedResourceString(R.string.ML_FAILURE),
                        fragment.requireActivity(),
                        positiveListener = ClickDispatcher(fragment, 29)
                    )
                }
            }
            25 -> {
                val fragment = target as ChangePhoneDialog
                val status = payload as ApiError
                // The shared dialog is dismissed first. Codes 102 and 103 get a snackbar with a
                // panel retry, and every other code, 105 included, goes to showError.
                fragment.dismissSharedDialog()
                val code = status.code
                if (code != 102 && code != 103) {
                    fragment.showError(status.message)
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        SnackbarHelper.showSnackError(
                            activity, status.message, -2,
                            GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                            PanelClickListener(fragment, 1)
                        )
                    }
                }
            }
            26 -> {
                val fragment = target as FootPrintFragment
                val locations = payload as ArrayList<LocationSnippet>?
                fragment.hideProgress()
                // A null or empty result keeps the previous locations and shows the
                // enter-valid-city message. Otherwise the locations are replaced and pushed to the
                // map and list children that implement the callback interfaces, and any child that
                // does not is skipped.
                if (locations != null && !locations.isEmpty()) {
                    fragment.locations.clear()
                    fragment.locations.addAll(locations)
                    val results = fragment.locations
                    val mapFragment = fragment.mapFragment
                    if (mapFragment is FootPrintMapCallback) {
                        mapFragment.setSearchResults(results)
                    }
                    val listFragment = fragment.listFragment
                    if (listFragment is FootPrintListCallback) {
                        listFragment.applyLocations(results)
                    }
                } else {
                    ScmAlertDialog.Companion.show2(
                        fragment.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE),
                        fragment.activity!!
                    )
                }
            }
            27 -> {
                val fragment = target as MyHomeReportFragment
                val status = payload as ApiError
                fragment.hideProgress()
                val code = status.code
                // Only codes 102, 103 and 105 produce a dialog; any other code just hides
                // progress.
                if (code == 102 || code == 103 || code == 105) {
                    fragment.showNoConnectionDialog(
                        EfficiencyRefreshCallback(fragment, status)
                    )
                }
            }
            28 -> {
                val fragment = target as DrEventListFragment
                val response = payload as SavingsReport
                fragment.hideProgress()
                fragment.summary = response
                // The selection resets before the event list is replaced, so no previous row
                // position carries over.
                fragment.selectedPosition = RecyclerView.NO_POSITION
                fragment.showEvents(response.programs)
                // The congratulations dialog appears only on the upcoming tab and only while
                // isLoading is false. The flag is set to true first, and nothing in this branch
                // clears it, so later emissions here skip the dialog. The dialog cannot be
                // cancelled, and it takes the yearly saving detail, which may be null.
                if (fragment.selectedTab == DREventType.UPCOMING && !fragment.isLoading) {
                    fragment.isLoading = true
                    val savingsReport = fragment.summary
                    val description = savingsReport?.yearlySaving?.detail
                    val dialog: DialogFragment = CongratulationsDialogFragment(description).apply {
                        setCancelable(false)
                    }
                    dialog.show(fragment.childFragmentManager, "DRCongratulationDialog")
                }
            }
            else -> onSurveyError(payload)
        }
    }
}

// The activities' names for members the branches above reach under other names.
private fun BaseActivity.hideProgress() = hideLoader()

/**
 * Gives the billing summary branch the findCachedViewById name the fragments use. A null result
 * makes the non-null casts in kind 4 throw inside its try.
 */
private fun BillingSummaryActivity.findCachedViewById(id: Int): View? = findCachedView(id)

// The bill summary rows are read with a fallback, as optString does.
private fun JSONObject.getArray(name: String): org.json.JSONArray = getJSONArray(name)

/**
 * A missing key returns the fallback, and a non-string value comes back as its text, so a numeric
 * Value of 12.5 reads as "12.5".
 */
private fun JSONObject.getString(name: String, fallback: String): String = optString(name, fallback)

// The server's detail code (such as "2033") travels in the error's apiErrorMessage.
private val ApiError.detailCode: String?
    get() = apiErrorMessage

// The pre-login payment step keeps its step data in paymentMethod, whose customer is the
// serviceAddress profile.
private val PreLoginPaymentsFragment.paymentData: PaymentMethod?
    get() = paymentMethod

// The account number the customer entered: the billing step later fetches the payment detail of
// the account held in the profile's paymentMode.
private val PreLoginPaymentsFragment.selectCardViewLayout: app.form.InputFieldController?
    get() = accountNumberController

/**
 * Reads and writes go straight to serviceAddress, and assigning null clears it. Kind 12 writes
 * through this only when paymentData is non-null, because of the safe call.
 */
private var PaymentMethod.customer: CustomerProfile?
    get() = serviceAddress
    set(value) {
        serviceAddress = value
    }
