/*
 * Routes each LiveData emission to a screen-specific handler. kind picks one branch of onChanged,
 * which casts target to that branch's screen type and value to the payload it expects, so a
 * mismatched pair throws ClassCastException. Every handler hides the host's progress dialog or
 * loader, then stores the payload, redraws views, navigates, or shows an alert, toast, snackbar or
 * result dialog. Most error branches share one triage: codes 102 and 103 give a snackbar with a
 * retry action and 105 a no-connection dialog, while the rest get a failure dialog or a toast,
 * with the failure label looked up in LanguageCache after a blocking load when the cache is empty.
 * Kinds outside 0 to 28 go to updateFootPrints, which pages search results into a list fragment
 * and feeds the map.
 */
package app.ui

import account.session.AppHelpers
import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.SnackbarHelper
import account.session.isBlank
import account.session.isNotBlank
import account.session.isTrue
import account.session.parseDoubleOr
import account.session.parseDoubleOrDefault
import account.session.trimmedOrEmpty
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.accountinfo.ServiceAccountFragment
import app.apierror.ApiError
import app.billing2.BillingAccount
import app.billing4.ActivityFinisher
import app.billing4.ActivityValueCallback
import app.billing4.AttachmentUploadCallback
import app.billing4.AutoPayEnrollFragment
import app.billing4.AutoPayEnrollSuccessListener
import app.billing4.EBillStep2Fragment
import app.billing4.AutoPayStepOneFragment
import app.billing4.BillingHistoryFragment
import app.billing4.BillingQueryFragment
import app.billing4.BudgetActionCallback
import app.billing4.BudgetMyBillFragment
import app.billing4.CurrentBillFragment
import app.billing4.EBillStep1Fragment
import app.billing4.EnrollPaymentPlanFragment
import app.billing4.FragmentClickListener
import app.billing4.LevelPayFragment
import app.billing4.PayBillFragment
import app.billing4.PaymentPlanFragment
import app.billing4.PaymentPlanStepOneFragment
import app.billing4.PendingActionCallback
import app.billing4.PreLoginPayBillStepTwoFragment
import app.elnelio.ElneLioStep1Fragment
import app.elnelio.ElneLioUnenrollFragment
import app.click.AlertClickHandler
import app.click.BillHistoryActionListener
import app.click.DashboardRefreshListener
import app.click.ReportPaymentFragment
import app.click.ReportPaymentLandingFragment
import app.clicks.ClickDispatcher
import collections.ListUtils
import app.dialogs.DialogActionHandler
import app.billing.view.DirectDebitAdapter
import app.billing.view.EBillAdapter
import app.billing.view.HeaderAdapter
import app.enroll.listeners.ChangePhoneDialog
import app.footprint.FootPrintFragment
import app.footprint.FootPrintListFragment
import app.footprint.interfaces.FootPrintMoreDataValues
import footprint2.FootprintAdapter
import formatting.CurrencyFormatter
import ui.ViewClickHandler
import app.helper.AppHelper
import language.LanguageCache
import tasks.LanguageLoadTask
import app.listeners.AutoPayFailureListener
import app.listeners.PayBillFailureListener
import app.location.SearchResults
import app.locationsearch.LocationActionListener
import app.locationsearch.PaymentLocationFragment
import app.locationsearch.ClickDispatcher as RetryDispatcher
import logging.ErrorLogger
import assistance.NeedHelpPayingFragment
import app.paybill.PaymentAmountFragment
import app.paybill.PaymentDateFragment
import app.paybill2.BankInfoFragment
import app.paybill2.PayBillAmountFragment
import app.paybill2.PayBillVerifyAccountFragment
import app.payment.AutoPayEnrollment
import app.payment.AutoPayStatus2
import app.payment.ContactDetails
import app.payment.AccountDetailsView as EbillResponseV1
import app.payment.PaymentLabel
import app.payment.PaymentStatus
import app.payment.PlanEligibility
import app.payment2.BankAccount
import app.paymentplan.PromiseToPayEnrolledFragment
import prefs.PreferenceStore
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import app.retry.RetryClickHandler
import app.success.AutoPaySuccessFragment
import app.success2.SuccessArgsBuilder
import app.success2.SuccessDialogFragment
import fragments.FragmentTransactionUtils
import budget.ElneLio
import app.data.OnConfirmListener
import com.pelnelio.nisource.R
import com.pelnelio.nisource.R.id as ViewIds
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.login.view.LoginActivity
import payment2.PaymentAccount
import payment2.PaymentSummary
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Holds one host object and one branch selector, both read-only, so one instance always drives the
 * same screen with the same kind of result on every emission.
 */
class LiveDataDispatcher(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    /**
     * Called with each new value. A null payload is accepted only where the branch casts to a
     * nullable type, because a non-null cast of null throws.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Logout result: true clears the session and restarts the app at the login screen,
                // while false only removes the progress dialog and leaves the user on the current
                // screen.
                val host = target as BaseActivity
                val success = value as Boolean
                host.dismissDialog()
                if (success) {
                    SessionManager.logout()
                    val loginIntent = Intent(host, LoginActivity::class.java)
                    loginIntent.putExtras(Bundle().apply {
                        putBoolean("com.pelnelio.scm.IS_SESSION_TIMEOUT", false)
                        putBoolean("com.pelnelio.scm.IS_FROM_SPLASH", false)
                        putString("com.pelnelio.scm.TARGET_MODULE", "")
                    })
                    // NEW_TASK with CLEAR_TASK makes the login activity the root of a fresh task,
                    // so Back cannot return to screens from the ended session; finishAffinity then
                    // also finishes this activity and the ones below it that share its affinity.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    host.startActivity(loginIntent)
                    host.finishAffinity()
                }
            }
            1 -> {
                // The message appears in an alert only while the fragment is attached; when
                // activity is null, the dialog is still dismissed but the message is dropped.
                // Button presses go to the app.clicks ClickDispatcher with selector 4.
                val host = target as ServiceAccountFragment
                val string = value as String
                host.dismissDialog()
                host.activity?.let {
                    ScmAlertDialog.show(string, it, actionClick = ClickDispatcher(host, 4))
                }
            }
            2 -> {
                val host = target as BillingHistoryFragment
                val paymentHistory = value as BillingAccount?
                host.dismissDialog()
                // The payload is always stored, even when null, but the screen redraws only when
                // viewMode is 2; in any other mode the new history stays in paymentHistory until
                // something else reads it.
                host.paymentHistory = paymentHistory
                if (host.viewMode == 2) {
                    host.refreshContent()
                }
            }
            3 -> {
                val host = target as BillingQueryFragment
                val resourceId = value as String?
                host.apply {
                    // pendingText is set first because the success dialog below reads it; a null
                    // value makes pendingText!! throw there whenever the fragment has a context,
                    // after the form has already been cleared.
                    pendingText = resourceId
                    dismissDialog()
                    // Resets the query form for the next submission: attachments, both text inputs
                    // when their views exist, and the attachment id, then redraws the attachment
                    // list so removed items disappear.
                    attachments.clear()
                    billingSubjectInput?.let {
                        it.inputLayout.setText("")
                    }
                    commentsInput?.let {
                        it.inputLayout.setText("")
                    }
                    attachmentId = null
                    attachmentAdapter.notifyDataSetChanged()
                    // The success dialog is built only while attached; without a context the form
                    // is still reset but nothing is shown.
                    if (context != null) {
                        val builder = SuccessArgsBuilder()
                        // statusLabel starts as the resource text and also serves as the key into
                        // LanguageCache.labels, which is indexed by that text.
                        var statusLabel = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Msg_Sucess)
                        // Language code preference, with "EN" when unset; it matters only if the
                        // cache has to be loaded.
                        val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                        // When the cache is empty, LanguageLoadTask runs on a new single-thread
                        // executor and this thread waits on future.get until the task ends.
                        // Calling shutdown right after submit lets the queued task finish and then
                        // stops the executor's thread. Interruption or a failure inside the task
                        // is logged, and the code carries on with whatever the cache then holds.
                        if (LanguageCache.labels.isEmpty()) {
                            val loadTask = LanguageLoadTask(languageCode, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(loadTask)
                            service.shutdown()
                            try {
                                loaded = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            loaded as List<*>?
                        }
                        // Only a non-blank entry replaces the label. For example, if the cache
                        // maps the resource text to a translated word, that word is shown; a
                        // missing or blank entry keeps the resource text.
                        val translated = LanguageCache.labels[statusLabel]
                        if (!translated.isBlank()) {
                            statusLabel = translated!!
                        }
                        builder.setStatusLabel(statusLabel)
                        builder.setTransactionMessage(pendingText!!)
                        val bundle = builder.build()
                        // Unlike the other result dialogs in this class, this one goes through the
                        // fragment's fragmentManager rather than childFragmentManager.
                        // AttachmentUploadCallback receives the dialog's confirm action.
                        SuccessDialogFragment.showDialog(
                            this.fragmentManager,
                            bundle,
                            AttachmentUploadCallback(this),
                            null
                        )
                    }
                }
            }
            4 -> {
                val host = target as BudgetMyBillFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    // AppHelpers.Helper's members are Java statics, called on the class below.
                    val resourceId =
                        AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Billing_Span_ErrMsg_Submit_NotAvailable)
                    // Conditions are tested in order, so the code checks win over the category: an
                    // error with code 102 and category GET_BUDGET_MY_BILL_DATA gets the retry
                    // snackbar, not the alert. The not-available text fetched above is shared by
                    // the category alert and the generic failure dialog; neither shows the server
                    // message.
                    when {
                        error.code == 102 || error.code == 103 -> {
                            activity?.let {
                                // Skipped when the fragment is detached. The retry action is
                                // RetryClickHandler with selector 4, which is also given the
                                // error.
                                SnackbarHelper.showOnActivity(
                                    it,
                                    error.message,
                                    -2,
                                    AppHelpers.Helper.getStringResource(R.string.retry),
                                    RetryClickHandler(this, error, 4)
                                )
                            }
                        }
                        error.code == 105 -> {
                            // BudgetActionCallback also receives the error and handles the
                            // no-connection dialog's action.
                            showNoConnectionDialog(BudgetActionCallback(this, error))
                        }
                        error.category == "GET_BUDGET_MY_BILL_DATA" -> {
                            // activity!! throws if the fragment is detached, whereas the snackbar
                            // branch simply skips in that case. DialogActionHandler with selector
                            // 9 handles the button.
                            ScmAlertDialog.show(
                                resourceId,
                                activity!!,
                                actionClick = DialogActionHandler(this, 9)
                            )
                        }
                        else -> {
                            // Generic failure shows the failure icon and colour, the localized
                            // failure label and the not-available text, and ActivityFinisher
                            // handles the confirm. context!! requires the fragment to be attached.
                            val builder = SuccessArgsBuilder()
                            builder.statusIconCode = AppHelpers.Helper.getLocalizedResourceString(R.string.scm_failure)
                            builder.setStatusColor(context!!.getColor(R.color.scm_failure_color))
                            builder.setStatusLabel(getLocalizedString(R.string.ML_FAILURE))
                            builder.setTransactionMessage(resourceId)
                            val bundle = builder.build()
                            SuccessDialogFragment.showDialog(
                                childFragmentManager,
                                bundle,
                                ActivityFinisher(this),
                                null
                            )
                        }
                    }
                }
            }
            5 -> {
                val host = target as CurrentBillFragment
                // The cast checks the payload type, and null passes; then the dialog closes and
                // trackBillView runs on each emission.
                value as PaymentStatus?
                host.apply {
                    dismissDialog()
                    trackBillView()
                }
            }
            6 -> {
                val host = target as EBillStep1Fragment
                val eBillDetails = value as ArrayList<EbillResponseV1>
                host.apply {
                    dismissDialog()
                    // The list is replaced, not merged, so items holds only the latest lookup.
                    items.clear()
                    items.addAll(eBillDetails)
                    val dobField = dateOfBirthField
                    // Converts the masked date of birth from the screen's dateFormat to
                    // MM/dd/yyyy; when there is no date field, an empty string is converted
                    // instead.
                    val dob = DateUtils2.convertDateFormat(
                        if (dobField != null) dobField.maskedText else "",
                        dateFormat,
                        "MM/dd/yyyy"
                    )
                    // Customer type is 2 when the ABN radio button is checked and 1 otherwise;
                    // findCachedView must return an SCMRadioButton for rbABN or the cast throws.
                    val count = when {
                        (findCachedView(ViewIds.rbABN) as SCMRadioButton).isChecked -> 2
                        else -> 1
                    }
                    // These three fields are read with !! for every customer type, so the ABN,
                    // customer number and post code fields must all exist even on the
                    // date-of-birth path.
                    val abn = abnField?.maskedText!!
                    val customerNumber = customerNumberField?.maskedText!!
                    val postCode = postCodeField?.maskedText!!
                    val dateOfBirth: String?
                    val abnNumber: String?
                    when (count) {
                        1 -> {
                            dateOfBirth = dob
                            abnNumber = ""
                        }
                        2 -> {
                            dateOfBirth = ""
                            abnNumber = abn
                        }
                        else -> {
                            dateOfBirth = dob
                            abnNumber = abn
                        }
                    }
                    // Moves to the second e-bill step only when the lookup returned at least one
                    // record and a listener is attached; an empty result just closes the dialog
                    // and stays on this screen.
                    if (items.size > 0) {
                        fragmentCommListener?.let {
                            val customerType = count.toString()
                            val bundle = Bundle().apply {
                                putString("EXTRA_CUSTOMER_NUMBER", customerNumber)
                                putString("EXTRA_POST_CODE", postCode)
                                putString("EXTRA_CUSTOMER_TYPE", customerType)
                                putString("EXTRA_DOB", dateOfBirth)
                                putString("EXTRA_ABN_NUMBER", abnNumber)
                            }
                            it.navigate("E_BILL_STEP_2", bundle)
                        }
                    }
                }
            }
            7 -> {
                val host = target as EBillStep2Fragment
                val eBillDetails = value as ArrayList<EbillResponseV1>
                host.apply {
                    dismissDialog()
                    eBillList.clear()
                    eBillList.addAll(eBillDetails)
                    // Row order is fixed: one header, then one e-bill row per record in eBillList
                    // order, then the direct debit row when the user is not logged in.
                    val list = ArrayList<ListItem>()
                    list.add(HeaderAdapter.HeaderModule.HeaderModuleData(""))
                    for (item in eBillList) {
                        list.add(EBillAdapter.EBillModule.ModuleData(item, childFragmentManager))
                    }
                    // This check and the one guarding the adapter registration below read the same
                    // preference and must stay in step, so that every row added has an adapter
                    // registered for it.
                    if (!PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
                        list.add(DirectDebitAdapter.DirectDebitModule.DirectDebitModuleData(""))
                    }
                    // Nothing is rendered if the recycler view is not found, though eBillList
                    // still holds the new data.
                    val recyclerView = findCachedView(ViewIds.rcvDirectDebitDetails) as RecyclerView?
                    if (recyclerView != null) {
                        val registry = ViewTypeRegistry<ListItem>()
                        registry.register(14, EBillAdapter(itemSelectionCallback))
                        registry.register(13, HeaderAdapter())
                        if (!PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
                            registry.register(16, DirectDebitAdapter(false, directDebitCallback))
                        }
                        // A new DelegateAdapter replaces any previous one on each emission, so the
                        // list is rebuilt from scratch rather than updated in place.
                        recyclerView.adapter = DelegateAdapter(list, registry)
                    }
                }
            }
            8 -> {
                val host = target as AutoPayEnrollFragment
                // The payload is only type-checked; every emission reaching this branch leads to
                // the enrollment success dialog.
                value as AutoPayStatus2?
                host.apply {
                    dismissDialog()
                    if (context != null) {
                        val builder = SuccessArgsBuilder()
                        builder.reviewItems = buildReviewItems()
                        // There are two texts. When enrollState is selected, the message covers
                        // both a scheduled payment and AutoPay enrollment; otherwise it confirms
                        // enrollment only and appends the localized disclaimer after a line break.
                        builder.setTransactionMessage(
                            if (isTrue(enrollState?.isSelected))
                                "Thank you! You have successfully scheduled your payment and enrolled in AutoPay. View your bill to confirm the planned withdrawal date. You’ll get a confirmation email for these transactions."
                            else
                                "Thank you! You have successfully enrolled in AutoPay\n" + getLocalizedString(
                                    R.string.ML_AutoPayEnrollDisclaimer
                                )
                        )
                        builder.setButtonText(getLocalizedString(R.string.ML_Common_ReturnHome))
                        val bundle = builder.build()
                        val fragmentManager = childFragmentManager
                        val listener = AutoPayEnrollSuccessListener(this)
                        // AutoPaySuccessFragment is shown under the child fragment manager, and
                        // AutoPayEnrollSuccessListener, set before present, receives its confirm.
                        if (fragmentManager != null) {
                            val dialog = AutoPaySuccessFragment()
                            dialog.arguments = bundle
                            dialog.onConfirmListener = listener
                            dialog.present(fragmentManager, "AutoPaySuccessDialogFragment")
                        }
                    }
                }
            }
            9 -> {
                val host = target as AutoPayStepOneFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    // Same triage as the budget screen without the category case: 102 or 103 give
                    // a retry snackbar with ViewClickHandler selector 5, 105 gives the
                    // no-connection dialog with PendingActionCallback, and anything else gives the
                    // failure dialog.
                    when {
                        error.code == 102 || error.code == 103 -> {
                            activity?.let {
                                val retryLabel =
                                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                                SnackbarHelper.showOnActivity(
                                    it,
                                    error.message,
                                    -2,
                                    retryLabel,
                                    ViewClickHandler(this, error, 5)
                                )
                            }
                        }
                        error.code == 105 -> {
                            showNoConnectionDialog(PendingActionCallback(this, error))
                        }
                        else -> {
                            val builder = SuccessArgsBuilder()
                            // Here the failure icon string itself is translated through
                            // LanguageCache, using the same blocking load as the billing query
                            // branch; the budget branch instead takes it from
                            // getLocalizedResourceString.
                            var failureIcon = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure)
                            val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                            if (LanguageCache.labels.isEmpty()) {
                                val loadTask = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val service = Executors.newSingleThreadExecutor()
                                val future = service.submit(loadTask)
                                service.shutdown()
                                try {
                                    loaded = future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                loaded as List<*>?
                            }
                            val translated = LanguageCache.labels[failureIcon]
                            if (!translated.isBlank()) {
                                failureIcon = translated!!
                            }
                            builder.statusIconCode = failureIcon
                            // requireContext throws IllegalStateException if the fragment is
                            // detached.
                            builder.setStatusColor(requireContext().getColor(R.color.scm_failure_color))
                            builder.setStatusLabel(getLocalizedString(R.string.ML_FAILURE))
                            builder.setTransactionMessage(error.message)
                            val bundle = builder.build()
                            SuccessDialogFragment.showDialog(
                                childFragmentManager,
                                bundle,
                                AutoPayFailureListener(),
                                null
                            )
                        }
                    }
                }
            }
            10 -> {
                val host = target as EnrollPaymentPlanFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    // Any error, whatever its code, becomes a toast with the server message.
                    showErrorToast(error.message)
                }
            }
            11 -> {
                val host = target as PaymentPlanStepOneFragment
                val paymentArrangementResponseList = value as ApiError
                host.apply {
                    dismissDialog()
                    // Only this category gets a dismissable alert whose button goes to
                    // FragmentClickListener with selector 1; every other error becomes a toast.
                    if (paymentArrangementResponseList.category == "IL-CX_036") {
                        activity?.let {
                            ScmAlertDialog.show(
                                paymentArrangementResponseList.message,
                                it,
                                actionClick = FragmentClickListener(this, 1),
                                okDismiss = true
                            )
                        }
                    } else {
                        showErrorToast(paymentArrangementResponseList.message)
                    }
                }
            }
            12 -> {
                val host = target as LevelPayFragment
                val paymentLabel = value as PaymentLabel
                host.apply {
                    dismissDialog()
                    ScmAlertDialog.show(
                        paymentLabel.label!!,
                        activity!!,
                        actionClick = ClickDispatcher(this, 12)
                    )
                }
            }
            13 -> {
                val host = target as PaymentPlanFragment
                value as AutoPayEnrollment?
                host.dismissDialog()
                // Any emission, null included, closes the dialog and redraws the plan details.
                host.showPlanDetails()
            }
            14 -> {
                val host = target as PayBillFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    when {
                        // Same triage as AutoPay step one, with ViewClickHandler selector 7,
                        // ActivityValueCallback for the no-connection dialog and
                        // PayBillFailureListener for the failure dialog; context!! there requires
                        // an attached fragment.
                        error.code == 102 || error.code == 103 -> {
                            activity?.let {
                                val retryLabel =
                                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                                SnackbarHelper.showOnActivity(
                                    it,
                                    error.message,
                                    -2,
                                    retryLabel,
                                    ViewClickHandler(this, error, 7)
                                )
                            }
                        }
                        error.code == 105 -> {
                            showNoConnectionDialog(ActivityValueCallback(this, error))
                        }
                        else -> {
                            val builder = SuccessArgsBuilder()
                            var failureIcon = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure)
                            val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                            if (LanguageCache.labels.isEmpty()) {
                                val loadTask = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val service = Executors.newSingleThreadExecutor()
                                val future = service.submit(loadTask)
                                service.shutdown()
                                try {
                                    loaded = future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                loaded as List<*>?
                            }
                            val translated = LanguageCache.labels[failureIcon]
                            if (!translated.isBlank()) {
                                failureIcon = translated!!
                            }
                            builder.statusIconCode = failureIcon
                            builder.setStatusColor(context!!.getColor(R.color.scm_failure_color))
                            builder.setStatusLabel(getLocalizedString(R.string.ML_FAILURE))
                            builder.setTransactionMessage(error.message)
                            val bundle = builder.build()
                            SuccessDialogFragment.showDialog(
                                childFragmentManager,
                                bundle,
                                PayBillFailureListener(),
                                null
                            )
                        }
                    }
                }
            }
            15 -> {
                val host = target as PreLoginPayBillStepTwoFragment
                val profile = value as ContactDetails
                host.apply {
                    dismissDialog()
                    // The profile is attached to the pay-bill data only when payBillData exists;
                    // the amount check below runs either way.
                    payBillData?.accountInfo = profile
                    // The entered total is parsed with 0.0 passed to parseDoubleOr as the
                    // fallback.
                    paymentAmount = totalAmountField.toString().parseDoubleOr(0.0)
                    // The ceiling is profile.phone parsed the same way. For example, 150.0 against
                    // "100" exceeds it and shows the alert with "$100" appended, while 100.0
                    // against "100" is not greater, so the payment detail request goes out.
                    if (paymentAmount > profile.phone.parseDoubleOr(0.0)) {
                        ScmAlertDialog.show(
                            getLocalizedString(R.string.Billing_MaxPayAmount) + "\$" + profile.phone,
                            activity!!
                        )
                    } else {
                        dismissKeyboard()
                        // paymentMode!! throws if payBillData, its serviceAddress or the mode is
                        // null. The amount is sent via Double.toString, so 100 goes as "100.0".
                        viewModel.fetchPaymentDetail(
                            payBillData?.serviceAddress?.paymentMode!!,
                            paymentAmount.toString()
                        )
                    }
                }
            }
            16 -> {
                val host = target as ElneLioUnenrollFragment
                val budgetPlans = value as ArrayList<ElneLio>
                host.dismissDialog()
                // An empty list leaves the monthly budget row as it was. Otherwise, the plan
                // returned by ListUtils.firstOf has its amount parsed with parseDoubleOrDefault
                // and formatted as currency.
                if (budgetPlans.isNotEmpty()) {
                    host.setRowValues(
                        host.findCachedView(ViewIds.clMonthlyBudgetAmount),
                        host.getLocalizedString(R.string.ml_monthly_budget_amount),
                        CurrencyFormatter.format(
                            (ListUtils.firstOf(budgetPlans) as ElneLio).planAmount.parseDoubleOrDefault()
                        ),
                        true
                    )
                }
            }
            17 -> {
                val host = target as ElneLioStep1Fragment
                val budgetPlans = value as ArrayList<ElneLio>
                host.apply {
                    dismissDialog()
                    // Plans are appended, not replaced, so repeated emissions accumulate. The
                    // emptiness test below therefore checks the combined list, and an empty
                    // emission after earlier plans does not call openContactUs.
                    budgetPlans2.addAll(budgetPlans)
                    setupHeader()
                    // The brand picks the message: isMainBrand false selects the _NI_ no-plan
                    // resource, and true selects the standard one.
                    if (budgetPlans2.isEmpty()) {
                        // AppHelpers.Helper's members are Java statics, called on the class below.
                        openContactUs(
                            AppHelpers.Helper.getLocalizedResourceString(
                                if (!AppHelpers.Helper.isMainBrand()) R.string.ML_BudgetBilling_EnrollFail_NI_NoPlan
                                else R.string.ML_BudgetBilling_EnrollFail_NoPlan
                            )
                        )
                    }
                }
            }
            18 -> {
                val host = target as NeedHelpPayingFragment
                val dashboardData = value as BillingAccount?
                host.apply {
                    dismissDialog()
                    // The dashboard payload goes to SessionManager and to the fragment, then
                    // isGasAccount is set to false on it when non-null; the header and options are
                    // redrawn only after that.
                    SessionManager.setDashboardData(dashboardData)
                    dashboard = dashboardData
                    dashboardData?.isGasAccount = false
                    refreshHeader()
                    refreshOptions()
                }
            }
            19 -> {
                val host = target as PaymentAmountFragment
                val billSummary = value as BillingAccount?
                host.apply {
                    dismissDialog()
                    // The summary, null included, replaces the previous one before the payment
                    // views are redrawn from it.
                    this.billSummary = billSummary
                    refreshPaymentViews()
                }
            }
            20 -> {
                val host = target as PaymentDateFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    // This category is not shown as an error and only triggers
                    // hideOtherDateIfEmpty; every other error becomes a toast.
                    if (error.category == "IL-CX_045") {
                        hideOtherDateIfEmpty()
                    } else {
                        showErrorToast(error.message)
                    }
                }
            }
            21 -> {
                val host = target as PayBillVerifyAccountFragment
                val spNumberVerificationResponse = value as PaymentAccount
                host.apply {
                    // This screen uses dismissLoader rather than dismissDialog.
                    dismissLoader()
                    // A non-blank revenueClass is treated as a verified account; a blank one shows
                    // the fixed validation message and keeps the screen open.
                    if (spNumberVerificationResponse.revenueClass.isNotBlank()) {
                        context?.let {
                            // trimmedOrEmpty is applied to the masked account text, which is null
                            // when there is no formatter.
                            val accountNumber = (accountFormatter?.maskedText).trimmedOrEmpty()
                            val bundle = Bundle()
                            bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", accountNumber)
                            // The eligibility JSON is passed as a string, or as "{}" when the
                            // response has no jsonObject.
                            bundle.putString(
                                "com.pelnelio.scm.ELIGIBILITY_DATA",
                                spNumberVerificationResponse.jsonObject?.toString() ?: "{}"
                            )
                            AppHelper.navigateToModule(it, "Pay_Bill", bundle)
                        }
                        // closeScreen runs after the navigation and also when there is no context,
                        // so the screen closes even if no module was opened.
                        closeScreen()
                    } else {
                        showError("The entered Account Number could not be validated. Please verify and try again.")
                    }
                }
            }
            22 -> {
                val host = target as BankInfoFragment
                val bankDetails = value as BankAccount
                host.apply {
                    dismissDialog()
                    // The result is stored before the check, so failed validations are kept too.
                    // Only the exact status "PASSED" fills in the bank name; any other value, null
                    // included, shows validationMessage.
                    this.bankDetails = bankDetails
                    if (bankDetails.validationStatus != "PASSED") {
                        showErrorToast(bankDetails.validationMessage)
                    } else {
                        populateBankName()
                    }
                }
            }
            23 -> {
                val host = target as PayBillAmountFragment
                val providerResponse = value as PaymentSummary
                host.apply {
                    dismissDialog()
                    // Only a quantity of exactly 1 moves the flow on by storing the provider and
                    // advancing; 0, 2 or any other count shows the label as a toast and stays on
                    // this step.
                    if (providerResponse.quantity == 1) {
                        payBill?.paymentProvider = providerResponse
                        callbacks?.moveToNextStep()
                    } else {
                        showErrorToast(providerResponse.label)
                    }
                }
            }
            24 -> {
                val host = target as PaymentLocationFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    // Triage by code: RetryClickHandler selector 11 for 102 and 103,
                    // LocationActionListener for 105, and the failure dialog otherwise.
                    when (error.code) {
                        102, 103 -> {
                            activity?.let {
                                val retryLabel =
                                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                                SnackbarHelper.showOnActivity(
                                    it,
                                    error.message,
                                    -2,
                                    retryLabel,
                                    RetryClickHandler(this, error, 11)
                                )
                            }
                        }
                        105 -> {
                            showNoConnectionDialog(LocationActionListener(this, error))
                        }
                        else -> {
                            val builder = SuccessArgsBuilder()
                            var failureIcon = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure)
                            val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                            if (LanguageCache.labels.isEmpty()) {
                                val loadTask = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val service = Executors.newSingleThreadExecutor()
                                val future = service.submit(loadTask)
                                service.shutdown()
                                try {
                                    loaded = future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                loaded as List<*>?
                            }
                            val translated = LanguageCache.labels[failureIcon]
                            if (!translated.isBlank()) {
                                failureIcon = translated!!
                            }
                            builder.statusIconCode = failureIcon
                            builder.setStatusColor(context!!.getColor(R.color.scm_failure_color))
                            builder.setStatusLabel(getLocalizedString(R.string.ML_FAILURE))
                            builder.setTransactionMessage(error.message)
                            val bundle = builder.build()
                            // The confirm listener has an empty body, so confirming runs no
                            // further code here.
                            SuccessDialogFragment.showDialog(
                                childFragmentManager,
                                bundle,
                                OnConfirmListener { },
                                null
                            )
                        }
                    }
                }
            }
            25 -> {
                val host = target as PromiseToPayEnrolledFragment
                val eligibility = value as PlanEligibility
                host.dismissDialog()
                val planStatus = eligibility.planStatus
                // The enroll text appears only for a non-null, valid plan status; visibility 0 is
                // View.VISIBLE.
                if (planStatus != null && planStatus.valid) {
                    (host.findCachedView(ViewIds.tvEnrollPaymentPlan) as SCMTextView)
                        .visibility = 0
                } else {
                    // The null-safe chain is followed by toString, so a missing status or message
                    // shows the text "null". DialogActionHandler selector 28 handles the button,
                    // and activity!! requires the fragment to be attached.
                    ScmAlertDialog.show(
                        (planStatus?.message).toString(),
                        host.activity!!,
                        actionClick = DialogActionHandler(host, 28)
                    )
                }
            }
            26 -> {
                val host = target as ReportPaymentFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    // Same code triage: ViewClickHandler selector 14 for 102 and 103,
                    // BillHistoryActionListener for 105, and the failure dialog with an empty
                    // confirm listener otherwise.
                    when (error.code) {
                        102, 103 -> {
                            activity?.let {
                                val retryLabel =
                                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                                SnackbarHelper.showOnActivity(
                                    it,
                                    error.message,
                                    -2,
                                    retryLabel,
                                    ViewClickHandler(this, error, 14)
                                )
                            }
                        }
                        105 -> {
                            showNoConnectionDialog(BillHistoryActionListener(this, error))
                        }
                        else -> {
                            val builder = SuccessArgsBuilder()
                            var failureIcon = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure)
                            val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                            if (LanguageCache.labels.isEmpty()) {
                                val loadTask = LanguageLoadTask(languageCode, 3)
                                var loaded: Any? = ArrayList<Any>(1)
                                val service = Executors.newSingleThreadExecutor()
                                val future = service.submit(loadTask)
                                service.shutdown()
                                try {
                                    loaded = future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                loaded as List<*>?
                            }
                            val translated = LanguageCache.labels[failureIcon]
                            if (!translated.isBlank()) {
                                failureIcon = translated!!
                            }
                            builder.statusIconCode = failureIcon
                            builder.setStatusColor(context!!.getColor(R.color.scm_failure_color))
                            builder.setStatusLabel(getLocalizedString(R.string.ML_FAILURE))
                            builder.setTransactionMessage(error.message)
                            val bundle = builder.build()
                            SuccessDialogFragment.showDialog(
                                childFragmentManager,
                                bundle,
                                OnConfirmListener { },
                                null
                            )
                        }
                    }
                }
            }
            27 -> {
                val host = target as ReportPaymentLandingFragment
                val error = value as ApiError
                host.apply {
                    dismissDialog()
                    when (error.code) {
                        102, 103 -> {
                            activity?.let {
                                val retryLabel =
                                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                                // RetryDispatcher is the import alias of the locationsearch
                                // ClickDispatcher, a different class from the app.clicks
                                // ClickDispatcher used in kinds 1 and 12; it is given no error,
                                // only selector 4.
                                SnackbarHelper.showOnActivity(
                                    it,
                                    error.message,
                                    -2,
                                    retryLabel,
                                    RetryDispatcher(this, 4)
                                )
                            }
                        }
                        105 -> {
                            showNoConnectionDialog(DashboardRefreshListener(this))
                        }
                        else -> {
                            // Unlike the other triage branches, other codes here end in a toast,
                            // not a failure dialog.
                            showErrorToast(error.message)
                        }
                    }
                }
            }
            28 -> {
                val host = target as ChangePhoneDialog
                val message = value as String
                // Uses dismissLoader. The alert is skipped when the dialog is detached, and
                // AlertClickHandler selector 1 handles its button.
                host.dismissLoader()
                host.activity?.let {
                    ScmAlertDialog.show(
                        message,
                        it,
                        actionClick = AlertClickHandler(host, 1)
                    )
                }
            }
            else -> {
                // Every kind not matched above, negatives included, is handled as a footprint
                // search result.
                updateFootPrints(value)
            }
        }
    }

    /**
     * Merges one page of footprint search results into the host. It creates the list fragment on
     * the first call, advances its paging state, appends the rows, rebuilds the category options
     * and refreshes the map or list for the current footPrintType. target must be a
     * FootPrintFragment and value a SearchResults.
     */
    private fun updateFootPrints(value: Any?) {
        val host = target as FootPrintFragment
        val response = value as SearchResults
        host.dismissDialog()
        // footPrintResponse holds only the latest page, while searchResponse gathers every page;
        // the category options below are built from the former.
        host.footPrintResponse = response
        // On the first page, the list fragment is created with this page's locations and items as
        // arguments and added to fragmentContainer; later pages reuse it.
        if (host.listFragment == null) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("EXTRA_FOOTPRINT_DATA", response.locations)
            bundle.putParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA", response.items)
            host.listFragment = FootPrintListFragment().apply {
                arguments = bundle
            }
            val childFragmentManager = host.childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(ViewIds.fragmentContainer, host.listFragment!!, "FootPrintListFragment")
            FragmentTransactionUtils.commit(childFragmentManager, "fragmentManager.fragments", transaction)
        }
        val currentList = host.listFragment
        // The page number comes from the fragment only if it implements FootPrintMoreDataValues,
        // otherwise 0. For example, pageNo 2 gives nextPage 3, which is written back below.
        val pageNo = if (currentList is FootPrintMoreDataValues) currentList.pageNo else 0
        val nextPage = pageNo + 1

        // Drop the paging loader row before appending the new page.
        val loaderList = host.listFragment
        if (loaderList != null && loaderList.items.contains(loaderList.loaderItem())) {
            // The index is taken before removal because notifyItemRemoved needs the old position;
            // the contains check and the index test both cover the case where no loader row is
            // present.
            val index = loaderList.items.indexOf(loaderList.loaderItem())
            if (index >= 0) {
                loaderList.items.remove(loaderList.loaderItem())
                val recyclerView = loaderList.findCachedView(ViewIds.rcvFootPrintList) as RecyclerView?
                recyclerView?.adapter?.notifyItemRemoved(index)
            }
        }
        // This is the number of locations in the page, or 0 when the page has no list, and it is
        // stored as lastPageCount. For example, a page of 20 locations gives 20L.
        val updatedLocations = response.locations?.size?.toLong() ?: 0L
        response.locations?.let {
            // Appends only into lists that already exist; if searchResponse.locations or items is
            // null, it stays null and this page is not added to it.
            host.searchResponse.locations?.addAll(it)
        }
        response.items?.let {
            host.searchResponse.items?.addAll(it)
        }
        val listFragment = host.listFragment
        if (listFragment != null) {
            listFragment.pageNo = nextPage
            listFragment.isLoading = false
            listFragment.lastPageCount = updatedLocations
            // A null or empty footPrints list is replaced by this page's locations; otherwise the
            // page is appended to it.
            if ((listFragment.footPrints?.size ?: 0) <= 0) {
                listFragment.footPrints = response.locations
            } else {
                response.locations?.let {
                    listFragment.footPrints?.addAll(it)
                }
            }
            // One adapter row per location is appended after any existing rows, then the whole
            // list is redrawn.
            response.locations?.forEach {
                listFragment.items.add(FootprintAdapter.FootprintCell.ModuleData(it))
            }
            val recyclerView = listFragment.findCachedView(ViewIds.rcvFootPrintList) as RecyclerView?
            recyclerView?.adapter?.notifyDataSetChanged()
        }
        val footPrints = host.footPrintResponse
        // Options are rebuilt from scratch on each page: first an all-categories entry with id
        // "0", then one entry per category in this page, using code.toString() as the id and an
        // empty name when text is null.
        host.optionItems.clear()
        val items = footPrints.items
        val optionItems = host.optionItems
        var allCategories = GlobalAccess.getGlobalAppContext().getString(R.string.ML_ALL_CATEGORIES)
        val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
        // Loads the label cache synchronously when it has not been filled yet.
        if (LanguageCache.labels.isEmpty()) {
            // Calling shutdown after submit lets the single task finish and then stops the
            // executor; failures are logged and the lookup below still runs.
            val loadTask = LanguageLoadTask(languageCode, 3)
            var loaded: Any? = ArrayList<Any>(1)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(loadTask)
            service.shutdown()
            try {
                loaded = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            loaded as List<*>?
        }
        // The resource text is the key, and only a non-blank translation replaces it.
        val translated = LanguageCache.labels[allCategories]
        if (!translated.isBlank()) {
            allCategories = translated!!
        }
        optionItems.add(OptionItemImpl("0", allCategories))
        for (index in 0 until (items?.size ?: 0)) {
            host.optionItems.add(
                OptionItemImpl(
                    items?.get(index)?.code.toString(),
                    items?.get(index)?.text ?: ""
                )
            )
        }
        // Type 1 is the map and type 2 the list (FootPrintFragment.showFragment).
        if (host.footPrintType == 1) {
            // The map shows the gathered results, or this page's results when nothing has been
            // gathered yet.
            if (host.searchResponse.locations.isNullOrEmpty()) {
                host.mapFragment?.setFootPrints(footPrints.locations)
                host.mapFragment?.setCategories(footPrints.items)
            } else {
                host.mapFragment?.setFootPrints(host.searchResponse.locations)
                host.mapFragment?.setCategories(host.searchResponse.items)
            }
        }
        // Type 1 refreshes the map and 2 refreshes the list. Any other type refreshes neither
        // before being shown.
        when (host.footPrintType) {
            1 -> host.mapFragment?.refreshMap()
            2 -> host.listFragment?.refreshList()
        }
        // Shows the fragment for the current type after the refresh above.
        host.showFragment(host.footPrintType)
    }
}
