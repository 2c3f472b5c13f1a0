/*
 * Runs the pay-bill step where the user picks when to pay: today, the plan's due date or another
 * date. On view creation it reads the PaymentMethod page data, labels and shows or hides the three
 * date rows, and sends a GET request for the current linked account. The names that arrive through
 * viewModel.paymentMethodNames are kept in dateOptions. Row clicks go through dateClickListener to
 * selectDateOption, which keeps one row selected and sets selectedDate and selectedDateType.
 * Continue asks paymentViewModel for a convenience fee; when it arrives, the date fields and fee
 * are written into payBillData and callbacks.onNext moves on.
 */
package app.paybill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import app.util.FontProvider
import app.directdebit.viewmodel.PaymentViewModel2
import io.paperdb.Paper
import app.account3.LinkedAccount
import session.AccountSession
import account.session.AppHelpers
import account.session.DateUtils2
import account.session.SessionManager
import account.session.doubleValueOrZero
import account.session.formatDoubleDefault
import account.session.hide
import account.session.isTrue
import account.session.orEmptyList
import account.session.show
import account.session.trimmedOrEmpty
import app.payment.PaymentMethod
import app.ui.BaseFragment
import app.ui.ClickHandler
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import payment.viewmodel.PaymentMethodViewModel
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The selection lives in public fields shared by the click path and the observers. selectedDate
 * and selectedDateType start as today and type 1, matching the row preselected in onViewCreated.
 */
class PaymentDateFragment : BaseFragment() , BudgetDataHolder {
    lateinit var viewModel: PaymentViewModel2
    lateinit var paymentViewModel: PaymentMethodViewModel
    @JvmField
    var callbacks: ActionCallback? = null
    /**
     * Set in onViewCreated only when the page data is a PaymentMethod; otherwise it stays null,
     * and every use goes through safe calls.
     */
    @JvmField
    var payBillData: PaymentMethod? = null
    /**
     * Filled only by the paymentMethodNames observer; while it is empty, hideOtherDateIfEmpty
     * hides the other-date row.
     */
    val dateOptions = ArrayList<String>()

    /**
     * selectDateOption sets 1 for today and 2 for the due date; the fee observer writes this value
     * to both paymentDateType and sortOrder.
     */
    @JvmField
    var selectedDateType = 1
    @JvmField
    var selectedDate = Date()
    var selectedPaymentType = 1
    /**
     * Parsed from the plan's dateText in onViewCreated and read only by the late-charge check; if
     * the page data is not a PaymentMethod, it keeps the time the fragment was created.
     */
    private var dueDate = Date()
    // Other Date opens the picker of the ACH payment dates; the other rows are selected at once.
    private val dateClickListener = ClickHandler(this, 26)

    /**
     * Copies the row's isSelected into its radio button and switches the title between semibold
     * and regular fonts; a null view changes nothing.
     */
    private fun styleOption(view: View?) {
        if (view?.isSelected.isTrue()) {
            view?.findViewById<RadioButton>(R.id.rbOption)?.isChecked = true
            view?.findViewById<TextView>(R.id.tvTitle)?.setTypeface(FontProvider.getSemiboldFont())
        } else {
            view?.findViewById<RadioButton>(R.id.rbOption)?.isChecked = false
            view?.findViewById<TextView>(R.id.tvTitle)?.setTypeface(FontProvider.getRegularFont())
        }
    }

    /**
     * Only hides: once hidden, the row stays hidden until the view is rebuilt, even if dates
     * arrive later.
     */
    fun hideOtherDateIfEmpty() {
        if (dateOptions.isEmpty()) {
            findCachedView(R.id.clOtherDate)?.hide()
        }
    }

    override fun getTitle(): String = getLocalizedString(R.string.ML_Select_Payment_Date)

    /**
     * onViewCreated replaces this value with getChangePageCallback(), so the later value is the
     * one onNext is called on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = changePageCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pay_bill_payment_date, container, false)
    }

    override fun createHeader(): ToolbarData? = null

    /**
     * Both providers use this fragment as owner, so the view models are scoped to this fragment
     * rather than its activity.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        paymentViewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
    }

    override fun setObservers() {
        paymentViewModel.authToken.observe(this) {
        }
        // Each emitted fee value ends the step, and the value itself is stored as paymentProvider.
        paymentViewModel.convenienceFeeData.observe(this) {
            dismissDialog()
            // The chosen date and the fee go into the shared pay-bill data; then the review step opens.
            payBillData?.date = selectedDate
            payBillData?.paymentDateType = selectedDateType
            // The review and the confirmation show the date and its kind from these two.
            payBillData?.createdDate = selectedDate
            payBillData?.sortOrder = selectedDateType
            payBillData?.paymentProvider = it
            callbacks?.onNext()
        }
        viewModel.paymentMethodNames.observe(this) {
            // The ACH payment dates bound the other-date picker; with none the option is hidden.
            dateOptions.clear()
            dateOptions.addAll(it)
            hideOtherDateIfEmpty()
        }

        // Closes the dialog on the payment view model's errors
        val resultObserver = Observer<Any?> {
            dismissDialog()
        }
        // A failed ACH dates request also hides the other-date option while it has no dates.
        viewModel.resultData.observe(this, LiveDataDispatcher(this, 20))
        // Here the dialog only closes; payBillData is not written and the step does not advance.
        paymentViewModel.resultData.observe(this, resultObserver)
    }

    /**
     * Compares the clicked view's id with each row's id, so exactly one row ends selected; a
     * due-date click, for example, sets clDueDate true and the other two false. A click on other
     * date only restyles the rows, and selectedDate and selectedDateType keep their earlier
     * values. The non-null assertions throw if clToday or clDueDate is missing from the layout.
     */
    fun selectDateOption(view: View) {
        view.isSelected = true
        findCachedView(R.id.clToday)?.isSelected =
            view.id == findCachedView(R.id.clToday)?.id
        findCachedView(R.id.clDueDate)?.isSelected =
            view.id == findCachedView(R.id.clDueDate)?.id
        findCachedView(R.id.clOtherDate)?.isSelected =
            view.id == findCachedView(R.id.clOtherDate)?.id
        styleOption(findCachedView(R.id.clToday))
        styleOption(findCachedView(R.id.clDueDate))
        styleOption(findCachedView(R.id.clOtherDate))
        val id = view.id
        if (id == findCachedView(R.id.clToday)!!.id) {
            selectedDate = Date()
            selectedDateType = 1
        } else if (id == findCachedView(R.id.clDueDate)!!.id) {
            // The due date goes through the display text and is parsed back, so the result carries
            // no time of day and equals the date shown in the row title.
            selectedDate = DateUtils2.parseDate(getFormattedDueDate(), "MMM dd, yyyy")
            selectedDateType = 2
        }
    }

    fun setOptionTitle(view: View?, title: String) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    /**
     * Gathers the formatted amount, the formatted account code and the account-type label, then
     * only starts the request. The result comes back through convenienceFeeData or resultData, so
     * nothing is written to payBillData here.
     */
    fun submitPayment() {
        val paymentAmount = payBillData?.amount.formatDoubleDefault()
        val accountCode = AppHelpers.Helper.formatCode(AppHelpers.Helper.getAccountCode(true))
        val accountTypeCode =
            SessionManager.accountTypeLabel(
                payBillData?.transactionInfo?.account?.accountType.trimmedOrEmpty()
            )
        hideKeyboard()
        paymentViewModel.getConvenienceFee(paymentAmount, accountCode, accountTypeCode)
    }


    /**
     * Cached views belong to the old hierarchy; if the cache were not cleared, findCachedView
     * would hand out detached views after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Turns the plan's server timestamp into display form. The due-date row title and
     * selectDateOption both use it, so the date shown is the date selected.
     */
    private fun getFormattedDueDate(): String {
        return DateUtils2.convertDateFormat(
            payBillData?.transactionInfo?.account?.paymentPlan?.dateText.trimmedOrEmpty(),
            "yyyy-MM-dd'T'HH:mm:ss",
            "MMM dd, yyyy"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callbacks = getChangePageCallback()
        // The type check guards the cast.
        if (getPageData() is PaymentMethod) {
            payBillData = getPageData() as PaymentMethod
            val pattern = "yyyy-MM-dd'T'HH:mm:ss"
            dueDate = DateUtils2.parseDate(
                payBillData?.transactionInfo?.account?.paymentPlan?.dateText.trimmedOrEmpty(), pattern
            )
        }

        // Today starts selected to match the initial selectedDate and selectedDateType.
        findCachedView(R.id.clToday)!!.isSelected = true
        styleOption(findCachedView(R.id.clToday))

        if (payBillData?.transactionInfo?.account?.isAppEnrolled.isTrue()) {
            (findCachedView(R.id.llAPPEnrolled) as LinearLayout?)?.show()
        } else {
            (findCachedView(R.id.llAPPEnrolled) as LinearLayout?)?.hide()
        }
        setOptionTitle(
            findCachedView(R.id.clToday),
            getLocalizedString(R.string.ML_Today) + "\n" + DateUtils2
                .formatCurrentDate("MMM dd, yyyy")
        )

        // Due date and other date are offered for bank payments, unless a default plan already has a valid date
        if (payBillData?.paymentType == "BANK" && !(payBillData?.isDefault.isTrue() && payBillData?.transactionInfo?.account?.paymentPlan?.hasValidDate().isTrue())) {
            setOptionTitle(
                findCachedView(R.id.clDueDate),
                getLocalizedString(R.string.ML_Due_Date) + "\n" +
                        getFormattedDueDate()
            )
            setOptionTitle(findCachedView(R.id.clOtherDate), getLocalizedString(R.string.ML_Other_Date))
        } else {
            findCachedView(R.id.clDueDate)?.hide()
            findCachedView(R.id.clOtherDate)?.hide()
        }

        // A valid plan date hides the due-date row even for bank payments that kept it above,
        // while the other-date row stays.
        if (payBillData?.transactionInfo?.account?.paymentPlan?.hasValidDate().isTrue()) {
            findCachedView(R.id.clDueDate)?.hide()
        }


        // At this point it compares the initial today selection against dueDate.
        updateLateChargeVisibility()
        (findCachedView(R.id.btContinue) as SCMButton?)?.setOnClickListener {
            submitPayment()
        }
        findCachedView(R.id.clToday)?.setOnClickListener(dateClickListener)
        findCachedView(R.id.clDueDate)?.setOnClickListener(dateClickListener)
        findCachedView(R.id.clOtherDate)?.setOnClickListener(dateClickListener)


        hideKeyboard()

        val api = viewModel.getApi()
        val customMap = HashMap<String, Any>()
        // When no current account is set, the starred stored account is chosen, else the last one
        // stored, and the choice is kept in AccountSession.
        val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
        if (AccountSession.currentLinkedAccount == null){
            AccountSession.currentLinkedAccount = linkedAccounts.find { a -> a.starred }
        }

        if (AccountSession.currentLinkedAccount == null){
            AccountSession.currentLinkedAccount = linkedAccounts.lastOrNull() // Returns last element
        }
        // If no linked account is found, an empty id is sent.
        customMap["CustomerAccountId"] = AccountSession.currentLinkedAccount?.customerAccountId.trimmedOrEmpty()
        // The request is sent on every view creation; the names observer clears dateOptions first,
        // so results do not pile up.
        api.sendGet("https://srm.utility.example/R1CISAPI/api/v1/GetACHPaymentDates", "IL-CX_045", customMap)
    }

    /**
     * Compares calendar days as yyyyMMdd strings in the default time zone. Fixed-width digits make
     * string order match date order, so a later hour on the same day gives equal strings and
     * false.
     */
    private fun isAfterDay(date: Date, other: Date): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        return format.format(date) > format.format(other)
    }

    fun updateLateChargeVisibility() {
        val amt = payBillData?.transactionInfo?.account?.paymentPlan?.lateFee
        // A missing late fee counts as zero; the charge shows only for a positive fee and a chosen
        // day strictly after the day of dueDate.
        if (amt.doubleValueOrZero() > 0 && isAfterDay(selectedDate, dueDate)) {
            findCachedView(R.id.tvLatePaymentCharges)?.let {
                (it as SCMTextView).show()
            }
        } else {
            findCachedView(R.id.tvLatePaymentCharges)?.let {
                (it as SCMTextView).hide()
            }
        }
    }

    /**
     * Returns null before the view exists or when the id is absent. Misses are not cached, so a
     * later lookup tries again.
     */
    override fun findCachedView(id: Int): View? {
        // Try to return cached view
        return viewCache[id] ?: (view?.let { rootView ->
            // Cache miss, try to find view
            rootView.findViewById<View>(id)?.also {
                // Found, store it
                viewCache[id] = it
            }
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
