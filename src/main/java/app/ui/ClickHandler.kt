/*
 * Routes one View click to one of many screens, chosen by the integer action given at
 * construction. Each branch casts target to the type it expects, so an action paired with the
 * wrong target throws ClassCastException at click time. Several branches repeat the same account
 * resolution: they read "linkedAccounts" from Paper storage, and if AccountSession has no selected
 * account they pick the first starred account, then the first account. Other branches build a
 * FormValidator whose listener calls back into the target, show snackbars or toasts, or launch
 * activities. Any action outside 0 to 28 falls to the else branch, which dismisses a
 * PayBillVerifyAccountFragment.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity
import com.pelnelio.scm.module.chat.view.ChatActivity
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import io.paperdb.Paper
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import events.EventBus
import session.AccountSession
import logging.ErrorLogger
import language.LanguageCache
import prefs.PreferenceStore
import formatting.CurrencyFormatter
import app.util.hideSoftKeyboard
import app.address.ItemSelectionDialogFragment
import app.address.OptionPicker
import app.elnelio.ElneLioEnrollmentFragment
import app.elnelio.ElneLioUnenrollFragment
import app.elnelio.UnEnrollElneLioDialog
import app.paybill.PaymentAmountFragment
import app.paybill.PaymentDateFragment
import app.paybill.PayBillPaymentMethodFragment
import app.paybill.ReviewDetailsFragment
import app.paybill2.PayBillVerifyAccountFragment
import app.account2.AccountInfo
import app.account3.LinkedAccount
import account.session.ScmAlertDialog
import account.session.DateSelectionCallback
import account.session.DateUtils2
import account.session.SnackbarHelper
import account.session.orEmptyList
import account.session.trimmedOrEmpty
import account.session.isTrue
import account.session.doubleValueOrZero
import account.session.parseDoubleOrDefault
import account.session.isBlank
import app.payment.PaymentMethod as PayBillData
import app.datepicker.PaymentDateValidator
import form.validation.FormValidator
import app.query.PageQueryTask
import app.query.QueryTask
import app.billing4.PaymentListValuesListener
import app.billing4.PreLoginPayBillStepTwoFragment
import app.billing4.AutoPayStepOneFragment
import app.billing4.ReviewPayBillFragment
import app.billing4.PaymentDateDialogFragment
import app.billing4.AutoPayChartListener
import app.billing4.TextToPayFragment
import app.billing4.PaymentPlanClickListener
import app.billing4.PaymentPlanFragment
import app.billing4.PaymentDetailsFragment
import app.billing4.EBillStep2Fragment
import app.billing4.LevelPayFragment
import app.billing4.EbillEditDialogFragment
import app.billing4.AutoPayFragment
import app.billing4.BillingHistoryFragment
import app.billing4.BillingQueryFragment
import app.billing4.AttachmentUploadCallback
import io.paperdb.R as PaperR

/**
 * target is typed Any and action is a plain Int, so the pairing is checked only at click time,
 * when onClick casts target for the chosen branch; each handler must be built with a target of the
 * exact type its action's branch casts to.
 */
class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // After this cast, target is smart-cast to AccountSelectionPopup for the rest of
                // the branch; the clicked row's tag must hold a LinkedAccount, or the next line
                // throws.
                target as AccountSelectionPopup
                val account = view.tag as LinkedAccount
                val acntId = account.customerAccountId
                // Paper's read yields null when nothing is stored under the key; the list is
                // passed through orEmptyList before firstOrNull is used on it.
                val linkedAccountsList1 =
                    Paper.book()
                        .read<ArrayList<LinkedAccount>>("linkedAccounts")
                val linkedAccountsList = linkedAccountsList1.orEmptyList()
                // Fallback order is a starred account first, then list order: with [A, B(starred)]
                // B is selected, with [A, B] and no star A is selected, and an empty list leaves
                // the selection null.
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = linkedAccountsList.firstOrNull { it.starred }
                }
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = linkedAccountsList.firstOrNull()
                }
                // The ids are compared case-insensitively, so "ab12" and "AB12" count as the same
                // account; if the selection is still null, the ids count as different unless
                // acntId is null too.
                if (!acntId.equals(
                        AccountSession.selectedAccount?.customerAccountId,
                        ignoreCase = true
                    )
                ) {
                    // The selection is changed and the event posted only when the picked account
                    // differs, so re-picking the current account just closes the popup.
                    AccountSession.select(account)
                    EventBus.post(0)
                }
                // Dismiss runs whether or not the selection changed.
                target.dismiss()
            }

            1 -> {
                (target as BaseActivity).apply {
                    // The activity itself is the Context for the chat intent, since apply makes it
                    // the receiver.
                    val intent = Intent(this, ChatActivity::class.java)
                    startActivity(intent)
                }
            }

            2 -> {
                (target as BaseMapFragment<*>).requestCurrentLocation()
            }

            3 -> {
                target as ItemSelectionDialogFragment
                // At least one item must be selected; otherwise the dialog stays open and a
                // snackbar asks for a choice.
                if (target.selectedItems.size > 0) {
                    target.dismiss()
                    // Multi-choice hands over the whole selection list, single-choice only element
                    // 0; the dialog is already dismissed, so a null callback drops the result
                    // without notice.
                    if (target.isMultiChoice) {
                        val mSelectionCallback = target.selectionCallback
                        if (mSelectionCallback != null) {
                            mSelectionCallback.onItemsSelected(target.selectedItems)
                        }
                    } else {
                        val optionSelectionListener = target.listener
                        if (optionSelectionListener != null) {
                            optionSelectionListener.onOptionSelected(target.selectedItems[0])
                        }
                    }
                } else {
                    // The view cached under R.id.container must be a CoordinatorLayout, because
                    // the snackbar is anchored to it.
                    val view1 = target.findCachedView(R.id.container) as CoordinatorLayout
                    SnackbarHelper.showOnView(
                        view1,
                        GlobalAccess.getGlobalAppContext().resources.getString(R.string.please_select_atleast_one)
                    )
                }
            }

            4 -> {
                target as OptionPicker
                // Same flow as action 3, but with nothing selected the click does nothing: no
                // snackbar, and the picker stays open.
                if (target.selectedItems.size > 0) {
                    target.dismiss()
                    if (target.isMultiChoice) {
                        val mSelectionCallback = target.selectionCallback
                        if (mSelectionCallback != null) {
                            mSelectionCallback.onItemsSelected(target.selectedItems)
                        }
                    } else {
                        val optionSelectionListener = target.listener
                        if (optionSelectionListener != null) {
                            optionSelectionListener.onOptionSelected(target.selectedItems[0])
                        }
                    }
                }
            }

            5 -> {
                (target as ScmAlertDialog).apply {
                    // The dialog is closed before the positive listener runs, and the listener
                    // receives the clicked view; with no listener the click only closes the
                    // dialog.
                    getAlertDialog().dismiss()
                    val listener = getScmAlertController().positiveListener
                    listener?.onClick(view)
                }
            }

            6 -> {
                target as MonthPicker
                // Steps the shown year back by one, but only while year minus one is still at
                // least minYear; e.g. title "2023" with minYear 2022 becomes "2022", while title
                // "2022" stays unchanged. A title that is not an integer throws
                // NumberFormatException.
                if (Integer.parseInt((target.findCachedView(PaperR.id.title) as SCMTextView).text.toString()) - 1 >= MonthPicker.minYear) {
                    val m = Integer.parseInt((target.findCachedView(PaperR.id.title) as SCMTextView).text.toString()) - 1
                    (target.findCachedView(PaperR.id.title) as SCMTextView).text =
                        m.toString()
                    // The adapter's year is refreshed from the new title before the month range is
                    // set, so the adapter redraws against the new year.
                    target.monthAdapter.year = target.getYearFromTitle()
                    // At the minimum year the month range starts at MonthPicker.minMonth, e.g.
                    // minMonth 3 gives setMonth(3, 11); any other year opens the full range 0 to
                    // 11.
                    if ((target.findCachedView(PaperR.id.title) as SCMTextView).text.toString() == MonthPicker.minYear.toString()) {
                        val maxE = MonthPicker.minMonth;
                        target.setMonth(maxE, 11)
                        target.monthAdapter.notifyDataSetChanged()
                    } else {
                        target.setMonth(0, 11)
                        target.monthAdapter.notifyDataSetChanged()
                    }
                }
            }


            7 -> {
                target as AutoPayFragment
                // The keyboard is hidden before the pending ACH payment fetch starts.
                target.dismissKeyboard()
                target.payBillViewModel.fetchPendingAchPayment()
            }

            8 -> {
                // The click only records a tracking event; with a null fragmentCommListener
                // nothing happens.
                target as BillingHistoryFragment
                (target.fragmentCommListener)?.trackEvent(
                    "Pay_Bill",
                    null
                )
            }
            9 -> {
                target as BillingQueryFragment
                // A new FormValidator is built on each click, using the clicked view's context;
                // the listener is set before setValidations is called. The !! on both inputs
                // throws if either field is null.
                FormValidator(
                    view.context,
                    null
                ).also {
                    it.listener = AttachmentUploadCallback((target))
                    it.setValidations(
                        target.billingSubjectInput!!.layoutValidator,
                        target.commentsInput!!.layoutValidator
                    )
                }
            }

            10 -> {
                (target as BillingSummaryActivity).apply {
                    // The soft keyboard is hidden first; then the account is resolved with the
                    // same starred-then-first fallback as action 0.
                    hideSoftKeyboard()
                    val viewModel = this.viewModel
                    val linkedAccountsList2 =
                        Paper.book()
                            .read<ArrayList<LinkedAccount>>("linkedAccounts")
                    val linkedAccountsList =
                        linkedAccountsList2.orEmptyList()
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount =
                            linkedAccountsList.firstOrNull { it.starred }
                    }
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount =
                            linkedAccountsList.firstOrNull()
                    }
                    // The trimmed account id and the billId of billData become the two query
                    // parameters of the GET request below.
                    val customerAccountId = AccountSession.selectedAccount?.customerAccountId.trimmedOrEmpty()
                    val billId = billData?.billId.trimmedOrEmpty()
                    val url = viewModel.getRequestClient()
                    val hashMap: HashMap<String, String> = hashMapOf(
                        Pair("customerAccountId", customerAccountId),
                        Pair("billId", billId)
                    )
                    // The request goes through the view model's request client, with the two-entry
                    // map as its parameters.
                    url.sendGet(
                        "https://srm.utility.example/R1CISAPI/api/v2/GetPdfBill",
                        "IL-CX_040",
                        hashMap
                    )
                }
            }

            11 -> {
                (target as EBillStep2Fragment).loadAccountData()
            }
            12 -> {
                (target as EbillEditDialogFragment).dismiss()
            }

            13 -> {
                target as AutoPayStepOneFragment
                // Both branches resolve the account the same way and launch PaymentMethodActivity
                // with the same extras, except CAN_ADD_NEW_METHOD: false when autoPayData reports
                // loading, true otherwise.
                if (target.autoPayData?.isLoading.isTrue()) {
                    val linkedAccountsList1 =
                        Paper.book()
                            .read<ArrayList<LinkedAccount>>("linkedAccounts")
                    val linkedAccountsList =
                        linkedAccountsList1.orEmptyList()
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount =
                            linkedAccountsList.firstOrNull { it.starred }
                    }
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount =
                            linkedAccountsList.firstOrNull()
                    }
                    val customerAccountId = AccountSession.selectedAccount?.customerAccountId.trimmedOrEmpty()
                    val intent = PaymentMethodActivity.createIntent(
                        target.requireContext(), Bundle().apply {
                            putInt("com.pelnelio.scm.EXTRA_ACTION", 2)
                            putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3)
                            putInt(
                                "com.pelnelio.scm.METHOD_VISIBILITY",
                                1
                            )
                            putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", false)
                            putBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true)
                            // HAS_BANK_PROFILE is true only when autoPayData exists and has a
                            // selectedMethod.
                            putBoolean(
                                "com.pelnelio.scm.HAS_BANK_PROFILE",
                                target.autoPayData?.selectedMethod != null
                            )
                            putInt("com.pelnelio.scm.MODULE_FROM", 1)
                            putBoolean("com.pelnelio.scm.CAN_ADD_NEW_METHOD", false)
                            putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", customerAccountId)
                        })
                    // The result returns to the fragment under request code 1001, the same code
                    // the other branch uses.
                    target.startActivityForResult(intent, 1001)
                } else {
                    val paymentMethod = AllPaymentMethodData()
                    paymentMethod.apply {
                        bankAccountNumber = ""
                        bankName = ""
                        payyMethod = "BANK"
                    }
                    val linkedAccountsList1 =
                        Paper.book()
                            .read<ArrayList<LinkedAccount>>("linkedAccounts")
                    val linkedAccountsList =
                        linkedAccountsList1.orEmptyList()
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount =
                            linkedAccountsList.firstOrNull { it.starred }
                    }
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount =
                            linkedAccountsList.firstOrNull()
                    }
                    val customerAccountId = AccountSession.selectedAccount?.customerAccountId.trimmedOrEmpty()

                    val intent = PaymentMethodActivity.createIntent(
                        target.requireContext(), Bundle().apply {
                            putInt("com.pelnelio.scm.EXTRA_ACTION", 2)
                            putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3)
                            putInt(
                                "com.pelnelio.scm.METHOD_VISIBILITY",
                                1
                            )
                            putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", false)
                            putBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true)
                            putBoolean(
                                "com.pelnelio.scm.HAS_BANK_PROFILE",
                                target.autoPayData?.selectedMethod != null
                            )
                            putInt("com.pelnelio.scm.MODULE_FROM", 1)
                            putBoolean("com.pelnelio.scm.CAN_ADD_NEW_METHOD", true)
                            putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", customerAccountId)

                        })
                    target.startActivityForResult(intent, 1001)
                }
            }

            14 -> {
                (target as PaymentDetailsFragment).presenter?.onAction()
            }

            15 -> {
                target as LevelPayFragment
                target.dismissKeyboard()
                val viewModel = target.viewModel
                // selectedPlanId is DEFAULT_POSITION (0) unless a plan was chosen.
                viewModel?.unenrollLevelPay("1", target.selectedPlanId!!)
            }

            16 -> {
                target as PaymentDateDialogFragment
                // Option 1 picks todayDate, option 2 picks dueDate, and any other value picks
                // otherDate. A null date leaves the dialog open and shows a snackbar instead.
                val selectedOption = target.selectedOption
                val selectedDate =
                    when (selectedOption) {
                        1 -> target.todayDate
                        2 -> target.dueDate
                        else -> target.otherDate
                    }
                if (selectedDate != null) {
                    // The dialog is dismissed before the listener gets the date, and a null
                    // listener drops the date.
                    target.dismiss()
                    target.listener?.onDateSelected(selectedDate)
                } else {
                    val view10 = target.findCachedView(R.id.container) as CoordinatorLayout
                    // The resource text serves both as the key into LanguageCache.labels and as
                    // the fallback message when no label is found.
                    var message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_SrvcRqust_txtbx_DateOfMove)
                    // The language code comes from the preference store, defaulting to "EN"; the
                    // cast throws if the stored value is not a String.
                    val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                    // Loads the labels of the current language when none are cached yet
                    if (LanguageCache.labels.isEmpty()) {
                        // The page query runs on a new single-thread executor; shutdown lets the
                        // task finish and then frees the thread. future.get blocks this click
                        // until the task returns, and on failure the exception is logged and
                        // result stays an empty list.
                        val task = PageQueryTask(languageCode, 1)
                        var result: Any = ArrayList<Any>(1)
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
                        result as List<*>
                    }
                    val label = LanguageCache.labels[message]
                    // The label replaces the message only when it is not blank; otherwise the
                    // resource text is shown.
                    if (!label.isBlank()) {
                        message = label!!
                    }
                    SnackbarHelper.showOnView(
                        view10,
                        message
                    )
                }
            }

            17 -> {
                (target as PaymentHistoryActivity).apply {
                    // The keyboard is hidden, then the account is resolved with the
                    // starred-then-first fallback used elsewhere in this handler.
                    hideSoftKeyboard()
                    val viewModel = this.viewModel
                    val linkedAccountsList3 =
                        Paper.book()
                            .read<ArrayList<LinkedAccount>>("linkedAccounts")
                    val linkedAccountsList = linkedAccountsList3.orEmptyList()
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount = linkedAccountsList.firstOrNull { it.starred }
                    }
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount = linkedAccountsList.firstOrNull()
                    }
                    val customerAccountId = AccountSession.selectedAccount?.customerAccountId.trimmedOrEmpty()
                    // The cancel key is the check payment's cancelConfirmationNumber, trimmed like
                    // the account id, and both are passed to cancelPayment.
                    val billId = paymentDetail?.checkPayment?.cancelConfirmationNumber.trimmedOrEmpty()
                    viewModel.cancelPayment(customerAccountId, billId)
                }
            }

            18 -> {
                target as PaymentPlanFragment
                // The default locale is used only for String.format below.
                val locale = Locale.getDefault()
                // Picks the default account info, or the first one, when none is selected yet
                if (AccountSession.selectedAccountInfo == null) {
                    // The same blocking executor pattern as action 16 loads the account info list;
                    // on failure result stays an empty list, so selectedAccountInfo stays null.
                    var result: Any = ArrayList<AccountInfo>()
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(QueryTask.serviceTask)
                    service.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val accountInfoList = result as ArrayList<AccountInfo>
                    AccountSession.selectedAccountInfo =
                        accountInfoList.firstOrNull { it.isDefaultAccount } ?: accountInfoList.firstOrNull()
                }
                // %s is filled with utilityAccountNumber, or with an empty string when no account
                // info could be chosen.
                val message = String.format(
                    locale,
                    "Are you sure you wish to cancel this payment plan? Please note that you will still be obliged to pay any outstanding bills and/or debts you have on your account. We encourage you to keep your existing payment plan if you are having difficulty paying your bills.Call our support team on 1800 000 000 if you are unsure about cancelling your plan.if you click yes, your payment plan for account number %s will be cancelled immediately. You will receive a confirmation email. If you wish to keep this payment plan, click no ",
                    AccountSession.selectedAccountInfo?.utilityAccountNumber ?: ""
                )
                // The alert cannot be cancelled, so the user must answer. Yes runs
                // PaymentPlanClickListener with code 1, and No has no listener. activity!! throws
                // if the fragment is detached.
                ScmAlertDialog.showAlert(
                    message,
                    target.activity!!,
                    "Confirmation",
                    positiveButtonText = "Yes",
                    positiveClickListener = PaymentPlanClickListener(target, 1),
                    negativeButtonText = "No",
                    isCancelable = false
                )
            }

            19 -> {
                target as PreLoginPayBillStepTwoFragment
                // applicationContext!! throws when the fragment has no activity; only the amount
                // field is validated, and PaymentListValuesListener receives the outcome.
                FormValidator(
                    target.activity?.applicationContext!!,
                    null
                ).also {
                    it.listener = PaymentListValuesListener((target))
                    it.setValidations(target.amountToPayField!!.layoutValidator)
                }
            }

            20 -> {
                target as ReviewPayBillFragment
                // As in action 19, but the CVV form is validated and AutoPayChartListener receives
                // the outcome.
                FormValidator(
                    target.activity?.applicationContext!!,
                    null
                ).also {
                    it.listener = AutoPayChartListener(target)
                    it.setValidations(target.cvvForm!!.layoutValidator)
                }
            }

            21 -> {
                // This switches the screen to its unenrolled layout; if a view is not found, its
                // visibility assignment is skipped.
                target as TextToPayFragment
                (target.findCachedView(R.id.llEnrolled) as LinearLayout?)?.visibility =
                    View.GONE
                (target.findCachedView(R.id.clUnEnrolled) as ConstraintLayout?)?.visibility =
                    View.VISIBLE
            }

            22 -> {
                (target as ElneLioEnrollmentFragment).activity?.finish()
            }

            23 -> {
                (target as ElneLioUnenrollFragment).showErrorAlert("Budget Balance is your Monthly Budget Amount minus payments received.")
            }

            24 -> {
                (target as UnEnrollElneLioDialog).dismiss()
            }

            25 -> {
                target as PaymentAmountFragment
                // The amount comes from the first selected option in the order below, so if
                // several are selected the earliest match wins; with none selected it stays 0.0.
                var amount = 0.0
                val paymentPlan = target.billSummary?.account?.paymentPlan

                when {
                    target.findCachedView(R.id.clAmountPastDue)?.isSelected.isTrue() -> amount = paymentPlan?.pastDueAmount ?: 0.0

                    target.findCachedView(R.id.clTotalAmount)?.isSelected.isTrue() -> amount = paymentPlan?.totalAmount ?: 0.0

                    target.findCachedView(R.id.clCurrentChargesDue)?.isSelected.isTrue() -> amount = paymentPlan?.currentChargesAmount ?: 0.0

                    target.findCachedView(R.id.clDownPayment)?.isSelected.isTrue() -> {
                        // This client takes the down payment from the enrollment info
                        val value = if ("utilityco" == "utilityco") {
                            target.downPaymentInfo?.initialPaymentAmount
                        } else {
                            paymentPlan?.label
                        }
                        // The chosen value is parsed to a double with parseDoubleOrDefault before
                        // it is stored.
                        amount = value.parseDoubleOrDefault()
                    }
                    target.findCachedView(R.id.clAvoidShutOff)?.isSelected.isTrue() -> {
                        // The avoid-shut-off amount is read from the payment plan's label text,
                        // trimmed and then parsed.
                        val value = paymentPlan?.label.trimmedOrEmpty()
                        amount = value.parseDoubleOrDefault()

                    }
                    target.findCachedView(R.id.clEnrolPaymentPlan)?.isSelected.isTrue() -> {
                        // Enrolling in a payment plan uses the account's ceilingAmount.
                        amount = target.billSummary?.account?.ceilingAmount.doubleValueOrZero()
                    }
                    (target.findCachedView(R.id.clOtherAmount) as LinearLayout?)?.isSelected.isTrue() -> {
                        // The typed amount is read from the SCMEditText with id lblValue inside
                        // clOtherAmount, then trimmed and parsed, e.g. " 42.50 " gives 42.5.
                        val value = (target.findCachedView(R.id.clOtherAmount) as LinearLayout?)?.findViewById<SCMEditText>(
                            R.id.lblValue)?.text?.toString().trimmedOrEmpty()
                        amount = value.parseDoubleOrDefault()

                    }
                }

                // An amount of exactly 0.0 shows the invalid-amount toast and stops here, which
                // also covers the case where no option is selected.
                if (amount == 0.0) {
                    val title = target.getString(R.string.paybill_step_1_invalid_amount)
                    target.showErrorToast(title)
                } else {
                    // The amount is stored only when the step data is a PayBillData; onNext is
                    // called either way.
                    if (target.getStepData() is PayBillData) {
                        val payBillData = target.getStepData() as PayBillData
                        target.payBillData = payBillData
                        payBillData.amount = amount
                        payBillData.transactionInfo = target.billSummary
                        val billingAccount = target.billSummary?.account

                        // isDefault is true only for an eligible account whose amount exactly
                        // equals ceilingAmount, e.g. ceiling 120.0 with amount 120.0 gives true,
                        // but 119.99 gives false.
                        payBillData.isDefault = billingAccount?.isEligible.isTrue() &&
                            payBillData.amount == payBillData.transactionInfo?.account?.ceilingAmount.doubleValueOrZero()

                    }
                    target.listener?.onNext()
                }
            }

            26 -> {
                target as PaymentDateFragment
                val findCachedView = target.findCachedView(R.id.clOtherDate)
                // The picker opens only for the Other Date view and only when dateOptions is
                // non-empty. The first option becomes the minimum date and the last the maximum,
                // so the list must be in ascending order.
                if (findCachedView != null && view.id == findCachedView.id && target.dateOptions.isNotEmpty()) {
                    val minDate = target.dateOptions.first()
                    val minDate2 = DateUtils2.parseAnyFormat(minDate)

                    val maxDate = target.dateOptions.last()
                    val maxDate2 = DateUtils2.parseAnyFormat(maxDate)

                    // achPaymentDates is static state on PaymentDateValidator, so it is set before
                    // the picker opens.
                    PaymentDateValidator.achPaymentDates = target.dateOptions
                    // The picked date returns through DateSelectionCallback with code 1. The
                    // picker starts on today's date and spans minDate2 to maxDate2.
                    DateUtils2.showDatePicker(
                        target.childFragmentManager,
                        DateSelectionCallback(target, 1),
                        "Select " + target.getLocalizedString(R.string.ML_Other_Date),
                        minDate2, maxDate2, Date(), PaymentDateValidator(0L, 0L)
                    )
                } else {
                    // Any other option, including Other Date when dateOptions is empty, resets the
                    // Other Date title. The clicked option is then selected and the late-charge
                    // visibility recomputed.
                    target.setOptionTitle(
                        target.findCachedView(R.id.clOtherDate),
                        target.getLocalizedString(R.string.ML_Other_Date)
                    )
                    target.selectDateOption(view)
                    target.updateLateChargeVisibility()
                }
            }

            27 -> {
                (target as PayBillPaymentMethodFragment).openAddPaymentMethod()
            }

            28 -> {
                target as ReviewDetailsFragment
                // The fee falls back to 0.0 when there is no bill, no payment provider or no
                // amount.
                val extraFee =
                    if (target.bill == null) 0.0 else target.bill?.paymentProvider?.amount ?: 0.0
                // The fee is formatted by CurrencyFormatter and shown inside an informational
                // message through showErrorToast.
                target.showErrorToast("You can pay through our trusted partner Paymentus with your credit card, debit card, PayPal or Amazon Pay. Paymentus will charge " + CurrencyFormatter.format(
                    extraFee) + " convenience fee for each transaction.")
            }

            else -> {
                (target as PayBillVerifyAccountFragment).dismiss()
            }
        }
    }
}
