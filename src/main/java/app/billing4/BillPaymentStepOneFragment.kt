/*
 * Runs the first step of paying a bill: the user picks an amount in PaymentAmountDialogFragment
 * and a payment method in PaymentMethodActivity, and each result is stored in fields and redrawn
 * into the amount and method rows through bindChargeCell. paymentAmount, paymentType and
 * selectedPaymentMethod are the shared state read by those rows and by the network requests.
 * handleRequestTag turns a tag string into a PaymentViewModel call after showing the progress
 * dialog, and the observers from setObservers hide it again. viewModel is lateinit, so
 * initViewModel must run before setObservers or onViewCreated touch it.
 */
package app.billing4

import account.session.AppHelpers.Helper as AppHelpers
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.applyHighlightForeground
import account.session.formatDecimal
import account.session.localizedResourceString
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountInfo
import app.billing3.BillSummary
import callbacks.ActionCallback
import callbacks.BudgetCallbacks
import app.budget.BudgetDataHolder
import formatting.CurrencyFormatter
import app.directdebit.viewmodel.PaymentViewModel
import events.EventBus
import logging.ErrorLogger
import app.payment.MessagePair
import app.payment.PaymentMethod
import app.query.QueryTask
import app.resources.getIntegerResource
import session.AccountSession
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.google.gson.Gson
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import kotlinx.android.synthetic.main.fragment_pay_bill_step_one.*
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.Callable
import app.payment.ItemListHolder

/**
 * Acts as the listener for both dialogs, so their results arrive through onAmountSelected and
 * onDateSelected.
 */
class BillPaymentStepOneFragment : BaseFragment(), BudgetDataHolder,
    BudgetCallbacks,
    PaymentAmountDialogFragment.PaymentAmountListener,
    PaymentDateDialogFragment.PaymentDateListener {
    /**
     * Exposed as a plain field for Java callers; allAmount reads and replaces this same list
     * reference.
     */
    @JvmField
    var paymentItems: ArrayList<MessagePair> = ArrayList()
    var allAmount: ArrayList<MessagePair>
        get() = paymentItems
        set(value) { paymentItems = value }
    /**
     * Starts at 2. A value of 3, set through onAmountSelected, shows the amount with the plain pay
     * label and turns off the credit marking in updateAmountRow.
     */
    var paymentType: Int = 2
    @JvmField
    var paymentAmount: Double = 0.0
    @JvmField
    var currentBillData: BillSummary? = null
    /**
     * Upper limit handed to the amount dialog; max_amount is an alias that reads and writes this
     * same field.
     */
    @JvmField
    var maxAmount: Double = 999999.0
    var max_amount: Double
        get() = maxAmount
        set(value) { maxAmount = value }
    /**
     * Reading this before initViewModel has run throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentViewModel
    @JvmField
    var actionCallback: ActionCallback? = null
    var pageCallback: ActionCallback?
        get() = actionCallback
        set(value) { actionCallback = value }
    @JvmField
    var paymentInfo: PaymentMethod? = null
    @JvmField
    var selectedPaymentMethod: AllPaymentMethodData? = null
    @JvmField
    var paymentMethods: ArrayList<AllPaymentMethodData> = ArrayList()
    var paymentMethodList: ArrayList<AllPaymentMethodData>
        get() = paymentMethods
        set(value) { paymentMethods = value }
    /**
     * Holds the text last written into the payment method row by updatePaymentMethodRow.
     */
    var paymentMethod: String? = null
    /**
     * Must be non-null before the "CONVENIENCE FEE" tag is handled, because that branch
     * dereferences it with !!; this class does not assign it.
     */
    var accountNumber: String? = null
    /**
     * Same precondition as accountNumber for the "CONVENIENCE FEE" request.
     */
    var premiseNumber: String? = null

    val paymentClickListener: View.OnClickListener = View.OnClickListener {
        val intent: Intent = Intent(context, PaymentMethodActivity::class.java)
        // Request code 1001 is the one onActivityResult treats as a chosen payment method.
        startActivityForResult(intent, 1001)
    }

    /**
     * Listener for the "Payment Amount" row click. Opens the dialog that lets the user
     * choose the payment amount.
     */
    val paymentAmountClickListener: View.OnClickListener =
        View.OnClickListener {
            PaymentAmountDialogFragment.newInstance(
                paymentAmount,
                max_amount,
                paymentType
            ).show(
                childFragmentManager,
                PaymentAmountDialogFragment.TAG
            )
        }

    override fun getTitle(): String? {
        // The title depends on the login state at the moment it is requested.
        return if (SessionManager.isLoggedIn()) {
            localizedResourceString(R.string.ML_Payment_Details)
        } else {
            getString(R.string.ML_Account_Details)
        }
    }

    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack(
            localizedResourceString(R.string.ml_make_a_payment)
        )
    }

    override fun setData(data: Any?) {
        // Unchecked cast: anything other than a PaymentMethod or null throws ClassCastException.
        paymentInfo = data as PaymentMethod?
    }

    override fun getData(): Any? {
        return paymentInfo
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    override fun setObservers() {
        viewModel.netConfigureBilling.observe(this, Observer {
            // Most observers here only hide the progress dialog that handleRequestTag or
            // onViewCreated showed.
            hideProgressDialog()
        })
        viewModel.paymentMethods.observe(this, Observer { methods ->
            hideProgressDialog()
            // Clearing and refilling keeps the same list instance, so holders of the
            // paymentMethods reference see the new contents.
            paymentMethodList.clear()
            paymentMethodList.addAll(methods)
            updatePaymentMethodRow()
        })
        viewModel.authToken.observe(this, Observer {
            hideProgressDialog()
        })
        viewModel.customerDetails.observe(this, Observer {
            hideProgressDialog()
        })
        viewModel.convenienceFee.observe(this, Observer {
            hideProgressDialog()
        })
        viewModel.paymentDetail.observe(this, Observer {
            hideProgressDialog()
        })
        viewModel.resultData.observe(this, Observer {
            hideProgressDialog()
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intentData: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intentData)
        when {
            // A method chosen in PaymentMethodActivity is copied into paymentInfo and
            // selectedPaymentMethod, masked, and then drawn, so the row shows the masked label.
            requestCode == 1001 && resultCode == Activity.RESULT_OK -> {
                val data = PaymentMethodActivity.getPaymentMethodResult(intentData)
                paymentInfo?.paymentData = data
                selectedPaymentMethod = data
                maskAccountNumber()
                updatePaymentMethodRow()
            }

            requestCode == 1999 && resultCode == Activity.RESULT_OK -> {
                // Result 1999 ends the flow: event 6 is posted before the hosting activity is
                // closed.
                EventBus.post(6)
                requireActivity().finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, so the callback is refreshed each time the fragment is attached to
        // a context.
        pageCallback = changePageCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pay_bill_step_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // The bill summary arrives as JSON; if the key maps to null, getString returns "{}" and
        // Gson builds a BillSummary with default fields.
        if (args != null && args.containsKey("KEY_CURRENT_BILL_DATA")) {
            val jsonStr = args.getString("KEY_CURRENT_BILL_DATA", "{}")
            currentBillData = Gson().fromJson(jsonStr, BillSummary::class.java)
        }
        this.paymentInfo = PaymentMethod()
        AppHelpers.underlineText(txtChooseNewPaymentMethod)
        txtChooseNewPaymentMethod?.setOnClickListener {
            startActivityForResult(Intent(context, PaymentMethodActivity::class.java), 1001)
        }
        btnNext.text = AppHelpers.getLocalizedResourceString(R.string.ML_BillPayment_Button_Next)
        btnNext?.setOnClickListener {
            // Zero or negative amounts stop at the error popup; only positive amounts reach the
            // billing request.
            if (paymentAmount <= 0.0) {
                showErrorPopUp()
            } else {
                handleRequestTag("GET_NET_CONFIGURE_BILLING")
            }
        }
        btnCancel?.setOnClickListener {
            requireActivity().finish()
        }
        // The dialog shown here is hidden by the authToken observer once fetchAuthToken answers.
        showProgressDialog()
        viewModel.fetchAuthToken()
        // Does nothing while selectedPaymentMethod is still null.
        maskAccountNumber()
    }

    /**
     * Issues the request that belongs to the given tag again.
     */
    fun handleRequestTag(requestTag: String?) {
        // A null tag or one not matched below makes no request and shows no dialog.
        if (requestTag != null) {
            when (requestTag) {
                "GET_PAYMENT_METHOD_TAG" -> {
                    showProgressDialog()
                    viewModel.fetchPaymentMethods()
                }

                "GET_PAYMENT_DETAIL" -> {
                    showProgressDialog()
                    // Without a cached default account, the accounts are loaded off the main
                    // thread before the detail is requested.
                    if (AccountSession.defaultAccount == null) {
                        val executor = Executors.newSingleThreadExecutor()
                        // get() waits for the query on the executor thread. If it is interrupted or
                        // fails, the error is only logged, allAccounts stays empty and defaultAccount
                        // stays null, so no payment detail is requested.
                        val futureTask: Future<ArrayList<AccountInfo>> = executor.submit(QueryTask.getServiceTask as Callable<ArrayList<AccountInfo>>)
                        // The executor has one thread and runs tasks in submission order, so the
                        // query has already finished by the time this block calls get().
                        executor.execute {
                            var allAccounts: ArrayList<AccountInfo> = ArrayList()
                            try {
                                allAccounts = futureTask.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            // Prefer the default account, otherwise the first one
                            val account = allAccounts.firstOrNull { it.isDefaultAccount } ?: allAccounts.firstOrNull()
                            // Posts back to the main thread; when the fragment has no activity by
                            // then, the block is not scheduled.
                            activity?.runOnUiThread {
                                AccountSession.defaultAccount = account
                                // isAdded keeps a detached fragment from calling
                                // requestPaymentDetail and reaching its viewModel.
                                if (isAdded) {
                                    requestPaymentDetail()
                                }
                            }
                        }
                        // shutdown() does not cancel the tasks already submitted. It only refuses
                        // new tasks and lets the worker thread end once they complete.
                        executor.shutdown()
                    } else {
                        requestPaymentDetail()
                    }
                }

                "CONVENIENCE FEE" -> {
                    showProgressDialog()
                    // The amount is sent with Double.toString, so 25.5 goes out as "25.5", not
                    // "25.50"; the customer type is fixed to "Residential".
                    viewModel.requestConvenienceFee(accountNumber!!, paymentAmount.toString(), "Residential", premiseNumber!!)
                }

                "GET_AUTHTOKEN_TAG" -> {
                    showProgressDialog()
                    viewModel.fetchAuthToken()
                }

                "GET_NET_CONFIGURE_BILLING" -> {
                    showProgressDialog()
                    viewModel.fetchNetConfigureBilling()
                }
            }
        }
    }

    /**
     * Reads AccountSession.defaultAccount, which handleRequestTag may have just filled from the
     * account query.
     */
    private fun requestPaymentDetail() {
        val account = AccountSession.defaultAccount
        if (account == null) {
            // No request is made in this case, so no observer would hide the dialog; it is hidden
            // here instead.
            hideProgressDialog()
            return
        }
        // utilityAccountNumber must be non-null or the !! throws.
        viewModel.fetchPaymentDetail(account.utilityAccountNumber!!, paymentAmount.toString())
    }

    /**
     * The amount is zero: the same message as Next gives.
     */
    fun showZeroPaymentError() {
        // Shares the popup with the Next button's zero check.
        showErrorPopUp()
    }

    fun showErrorPopUp() {
        ScmAlertDialog.show2(
            localizedResourceString(R.string.ML_Msg_Billing_PaymentCanNotBeZero),
            requireActivity()
        )
    }

    /**
     * The amount is stored both in paymentInfo and in paymentAmount, and updateAmountRow redraws
     * the row from paymentAmount.
     */
    override fun onAmountSelected(amount: Double, type: Int) {
        paymentInfo?.amount = amount
        paymentAmount = amount
        paymentType = type
        updateAmountRow()
        // For type 3 the row just drawn by updateAmountRow is drawn again with the plain pay label
        // and no outstanding suffix.
        if (paymentType == 3) {
            bindChargeCell(
                layPaymentAmount,
                localizedResourceString(R.string.ML_Pay_Amt),
                CurrencyFormatter.format(paymentAmount).toString().formatDecimal(2),
                showAction = true,
                onActionClick = paymentAmountClickListener
            )
        }
    }

    /**
     * The chosen date is ignored, so nothing on this step changes.
     */
    override fun onDateSelected(date: Date?) {
        // No-op
    }

    /**
     * Replaces the display label of a saved payment method with its number masked
     * down to the last four characters.
     */
    fun maskAccountNumber() {
        // Only methods with a non-empty firstName are masked. cardType "0" masks bankAccount, any
        // other value masks cardNumber. For "ABCDEFGH" the label becomes "****EFGH". A null number
        // throws at !!, and one shorter than four characters gives a negative count to repeat,
        // which throws IllegalArgumentException.
        selectedPaymentMethod?.let {
            if (it.firstName != "") {
                if (selectedPaymentMethod?.cardType == "0") {
                    var maskString2 = "*".repeat(selectedPaymentMethod?.bankAccount?.length?.minus(4)!!) +
                        selectedPaymentMethod?.bankAccount?.let { it1 -> it1.takeLast(4) }
                    selectedPaymentMethod?.displaylabel = maskString2;
                } else {
                    var maskString2 = "*".repeat(selectedPaymentMethod?.cardNumber?.length?.minus(4)!!) +
                        selectedPaymentMethod?.cardNumber?.let { it1 -> it1.takeLast(4) }
                    selectedPaymentMethod?.displaylabel = maskString2;
                }
            }
        }
    }

    /** The cached view with this id (the Java observers' name for findCachedView). */
    fun findViewCached(id: Int): View? = findCachedView(id)

    /** The entered amount cannot be paid: the same message as a zero amount. */
    fun onInvalidAmount() {
        // Reuses the zero-amount message for every unpayable amount.
        showZeroPaymentError()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * bindChargeCell for Java callers: each set bit of mask leaves that argument at its
         * default (8 showInfoIcon, 16 showAction, 32 onActionClick, 64 applyBackground,
         * 128 amountEmphasis).
         */
        @JvmStatic
        fun `bindChargeCell$default`(
            fragment: BillPaymentStepOneFragment, containerView: View, title: String, amount: String,
            showInfoIcon: Boolean, showAction: Boolean, onActionClick: View.OnClickListener?,
            applyBackground: Boolean, amountEmphasis: Boolean, mask: Int
        ) {
            // Each mask bit forces its argument to the default. For example, mask 24 (8 plus 16)
            // passes false for both showInfoIcon and showAction and keeps the other values.
            fragment.bindChargeCell(
                containerView, title, amount,
                if (mask and 8 != 0) false else showInfoIcon,
                if (mask and 16 != 0) false else showAction,
                if (mask and 32 != 0) null else onActionClick,
                if (mask and 64 != 0) false else applyBackground,
                if (mask and 128 != 0) false else amountEmphasis
            )
        }
    }

    /**
     * containerView must contain all five ids below as TextViews; a missing id or another view
     * type fails at the casts.
     */
    private fun bindChargeCell(
        containerView: View,
        title: String,
        amount: String,
        showInfoIcon: Boolean = false,
        showAction: Boolean = false,
        onActionClick: View.OnClickListener? = null,
        applyBackground: Boolean = false,
        amountEmphasis: Boolean = false
    ) {
        val infoIcon = containerView.findViewById<View>(R.id.icCellIcon) as TextView
        val titleView = containerView.findViewById<View>(R.id.tvChargesTitle) as TextView
        val amountView = containerView.findViewById<View>(R.id.tvChargesAmount) as TextView
        val actionIcon = containerView.findViewById<View>(R.id.ivShowGasChargesDesc) as TextView
        val descView = containerView.findViewById<View>(R.id.tvGasChargesDesc) as TextView

        // Icon glyph size comes from an integer resource
        val iconFontSize = getIntegerResource(R.integer.int_12).toFloat()
        actionIcon.textSize = iconFontSize
        // The description line is hidden on every bind; nothing here shows it.
        descView.visibility = View.GONE

        // The info icon is only ever hidden, never made visible again, so a cell bound once
        // without it stays without it.
        if (!showInfoIcon) infoIcon.visibility = View.GONE
        titleView.text = title
        amountView.text = amount

        if (showAction) {
            actionIcon.visibility = View.VISIBLE
            actionIcon.setOnClickListener(onActionClick)
            // The tag is cleared each time the action icon is shown.
            actionIcon.tag = null
        } else {
            actionIcon.visibility = View.GONE
        }

        if (applyBackground) {
            val tv = TypedValue()
            containerView.context.theme.resolveAttribute(R.attr.uiBackgroundGrey, tv, true)
            // The attribute is used only if it resolves to a color type; otherwise the cell falls
            // back to white.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                containerView.setBackgroundColor(tv.data)
            } else {
                containerView.setBackgroundColor(Color.WHITE)
            }
        }
        // Set even when onActionClick is null, which removes any listener from an earlier bind.
        containerView.setOnClickListener(onActionClick)
        if (onActionClick != null) {
            containerView.applyHighlightForeground()
        }
        if (amountEmphasis) {
            val tv = TypedValue()
            // Resolved against the fragment's context theme, while the background color uses the
            // container's context.
            requireContext().theme.resolveAttribute(R.attr.niSourceTextColorPrimary, tv, true)
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                amountView.setTextColor(tv.data)
            } else {
                amountView.setTextColor(Color.WHITE)
            }
        }
    }

    fun updateAmountRow() {
        val loginData = SessionManager.getLoginData()
        // When there is no login data, the nullable equals gives false, so the else branch is
        // taken.
        if (loginData?.basBillingTyp.equals("0")) {
            bindChargeCell(
                layPaymentAmount,
                localizedResourceString(R.string.ML_PrepayBill_Msg_AmountRecharge),
                CurrencyFormatter.format(paymentAmount).toString().formatDecimal(2),
                showAction = true,
                onActionClick = paymentAmountClickListener
            )
        } else {
            val label = AppHelpers.getLocalizedResourceString(R.string.ML_Pay_Amt)
            // Bills whose details are marked "CR" are shown as credit
            val isCredit = paymentType != 3 &&
                currentBillData?.sections?.get("BillDetails")?.value?.contains("CR") == true
            val amountText = if (isCredit) {
                "${CurrencyFormatter.format(paymentAmount).formatDecimal(2)} CR (" +
                    "${AppHelpers.getLocalizedResourceString(R.string.ML_Billing_CurrentOutStanding)})"
            } else {
                "${CurrencyFormatter.format(paymentAmount).formatDecimal(2)} (" +
                    "${AppHelpers.getLocalizedResourceString(R.string.ML_Billing_CurrentOutStanding)})"
            }
            bindChargeCell(
                layPaymentAmount,
                label,
                amountText,
                showAction = true,
                onActionClick = paymentAmountClickListener
            )
        }
    }

    fun updatePaymentMethodRow() {
        // If no method is selected yet, the row keeps this localized prompt.
        var method = AppHelpers.getLocalizedResourceString(R.string.ML_SelectPaymentMethod)
        selectedPaymentMethod?.let {
            // An empty firstName means the row text is built from the raw card or bank fields;
            // other methods use the masked displaylabel from maskAccountNumber.
            if (it.firstName == "") {
                if (it.payyMethod == "CARD") {
                    // A card whose id equals the account's default payment id gets the localized
                    // default suffix.
                    if (it.creditCardId == selectedPaymentMethod?.accountId) {
                        method = "${selectedPaymentMethod?.cardType!!}-${selectedPaymentMethod!!.cardNumber}(" +
                            "${AppHelpers.getLocalizedResourceString(R.string.ML_MYACCOUNT_Lbl_Default)})"
                    } else {
                        method = "${selectedPaymentMethod?.cardType!!}-${selectedPaymentMethod!!.cardNumber}"
                    }
                } else if (it.payyMethod == "BANK") {
                    val string = "${selectedPaymentMethod?.bankName!!}-${selectedPaymentMethod!!.bankAccount}"
                        .replace(Regex("\\s+"), " ")
                    // Bank methods get the default suffix in the same way, matching bankAccountID
                    // against the default id.
                    if (it.bankAccountID == selectedPaymentMethod?.accountId) {
                        method = "${selectedPaymentMethod?.bankName!!}-${selectedPaymentMethod!!.bankAccount}(" +
                            "${AppHelpers.getLocalizedResourceString(R.string.ML_MYACCOUNT_Lbl_Default)})"
                    } else {
                        method = "${selectedPaymentMethod?.bankName!!}-${selectedPaymentMethod!!.bankAccount}"
                    }
                }
            } else {
                // cardType "0" marks a bank method, so it is prefixed with the bank name instead
                // of the card type.
                if (selectedPaymentMethod?.cardType == "0") {
                    method = "${selectedPaymentMethod?.bankName!!}-${selectedPaymentMethod?.displaylabel}"
                } else {
                    method = "${selectedPaymentMethod?.cardType!!}-${selectedPaymentMethod?.displaylabel}"
                }
            }
        }

        paymentMethod = method
        // The method row is redrawn with the method-list listener on every call, replacing
        // whatever the cell held before.
        bindChargeCell(
            layPaymentMethod,
            AppHelpers.getLocalizedResourceString(R.string.ML_ACCOUNT_Txt_PaymentMethods),
            paymentMethod!!,
            showAction = true,
            onActionClick = paymentClickListener,
            amountEmphasis = false
        )
    }
}

/** The section's message, e.g. a bill amount ending in "CR" when it is a credit. */
private val ItemListHolder.value: String?
    get() = message

/** The account's default payment method id: a method whose own id matches it is the default. */
private val AllPaymentMethodData.accountId: String?
    get() = defaultPayid
