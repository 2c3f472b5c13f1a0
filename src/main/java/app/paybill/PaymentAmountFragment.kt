/*
 * Shows a screen where the user picks how much of a bill to pay: past due, total, current charges,
 * down payment, avoid shut-off, a typed other amount, or a payment plan enrollment amount.
 * onViewCreated sets up the other-amount input, fills the option rows through refreshPaymentViews
 * and wires row clicks. It then picks the session account and sends requests to the view models.
 * refreshPaymentViews reads billSummary and downPaymentInfo, writes each row through setAmountRow
 * and toggles visibility, while setOptionSelected restyles a row to match its selected state. All
 * view lookups go through findViewCached, whose map is cleared whenever the view is destroyed.
 */
package app.paybill

import account.AccountViewModel
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentMethod
import app.payment.PaymentPlanEnrollment
import app.directdebit.viewmodel.BillViewModel
import app.directdebit.viewmodel.PaymentViewModel2
import app.billing2.BillingAccount
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import dashboard.DashboardViewModel
import app.mediapicker.ClickDispatcher
import app.mediapicker.DispatchingObserver
import app.mediapicker.DispatchingObserver2
import account.session.DateUtils2
import account.session.doubleValueOrZero
import account.session.formatDoubleDefault
import account.session.hide
import account.session.hideKeyboard
import account.session.isNotBlank
import account.session.isTrue
import account.session.orEmptyList
import account.session.parseDoubleOrDefault
import account.session.show
import account.session.showKeyboard
import account.session.trimmedOrEmpty
import formatting.CurrencyFormatter
import app.util.FontProvider
import app.util.IconDrawable
import app.inputfilter.DecimalInputFilter
import io.paperdb.Paper
import app.account3.LinkedAccount
import session.AccountSession
import app.ui.BaseFragment
import app.ui.ClickHandler
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import java.util.Date

/**
 * State lives in plain fields that refreshPaymentViews reads each time it runs; a null billSummary
 * sends the refresh down its title-only branch, so billSummary must be set before a refresh for
 * the rows to show amounts.
 */
class PaymentAmountFragment : BaseFragment(), BudgetDataHolder {

    /**
     * The four view models are lateinit and assigned in initViewModel; reading any of them earlier
     * throws UninitializedPropertyAccessException, so initViewModel must run before setObservers
     * and onViewCreated use them.
     */
    lateinit var payBillViewModel: PaymentViewModel2
    lateinit var accountViewModel: AccountViewModel
    lateinit var historyViewModel: BillViewModel
    lateinit var dashBoardViewModel: DashboardViewModel
    /**
     * Assigned from getChangePageCallback on attach, so it stays null until the fragment is
     * attached.
     */
    var listener: ActionCallback? = null
    /**
     * Set from the shared object in onViewCreated; the safe cast leaves it null when that object
     * is not a PaymentMethod.
     */
    var payBillData: PaymentMethod? = null
    @JvmField
    var billSummary: BillingAccount? = null
    /**
     * Null hides the down-payment row at the start of refreshPaymentViews; when present, its
     * initialPaymentAmount and initialPaymentComplete drive that row's amount and visibility.
     */
    var downPaymentInfo: PaymentPlanEnrollment? = null
    private val today = Date()
    /**
     * Lazy, so the watcher is built on the first read of value and that same instance is returned
     * afterwards.
     */
    val otherAmountWatcher: Lazy<OtherAmountTextWatcher> = lazy { OtherAmountTextWatcher(this) }
    /**
     * One listener instance is shared by all the option rows wired in onViewCreated; reassigning
     * this var afterwards does not change the listener those rows already hold.
     */
    var clickListener: View.OnClickListener = ClickDispatcher(this, 21)

    override fun setObservers() {
        // The fragment itself is the lifecycle owner, so each observer gets updates only while the
        // fragment is at least started and is removed when it is destroyed.
        dashBoardViewModel.resultLiveData.observe(this, LiveDataDispatcher(this, 19))
        payBillViewModel.paymentDetail.observe(this, DispatchingObserver(this, 18))
        // A single DispatchingObserver2 instance is shared by the four resultData streams below,
        // so all of them are handled by the same object.
        val d2 = DispatchingObserver2(this, 17)
        payBillViewModel.resultData.observe(this, d2)
        accountViewModel.resultData.observe(this, d2)
        historyViewModel.resultData.observe(this, d2)
        dashBoardViewModel.resultData.observe(this, d2)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = getChangePageCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_payment_amount_pay_bill, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the hierarchy just destroyed; clearing the cache stops
        // findViewCached from returning them once a new view is created.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val any = getSharedObject()
        payBillData = any as? PaymentMethod
        val context = requireContext()
        // The currency symbol is drawn as a leading compound drawable, so it is not part of the
        // editable text.
        val symbol = getString(R.string.scm_dollar)
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.nisource)!!
        val typedValue = TypedValue()
        // resolveRefs is true so a theme reference resolves to its final value; when that value is
        // not a color int type, -1 is passed to IconDrawable instead.
        requireActivity().theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
        val color = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
            typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) typedValue.data else -1
        val iconDrawable = IconDrawable(context, symbol, typeface, color)
        iconDrawable.setSize(IconDrawable.DEFAULT_SIZE)
        // The other-amount row's value label is the editable amount field. It gets the symbol
        // drawable, a zero hint formatted by formatDoubleDefault, and a DecimalInputFilter that
        // replaces any filters the view already had.
        val otherAmountLayout = findViewCached(R.id.clOtherAmount) as LinearLayout?
        if (otherAmountLayout != null) {

            val textView = otherAmountLayout.findViewById<TextView>(R.id.lblValue)
            if (textView != null) {

                textView.setCompoundDrawables(iconDrawable, null, null, null)
                textView.setHint(0.0.formatDoubleDefault())
                textView.setFilters(
                    arrayOf<InputFilter>(
                        DecimalInputFilter(
                            0,
                            5,
                            99999.0,
                            1
                        )
                    )
                )
            }
        }
        // Fills the rows from billSummary and downPaymentInfo as they stand at this point; when
        // billSummary is null the rows get titles and zero amounts, and the optional rows are
        // hidden.
        refreshPaymentViews()
        val findViewCached2 = findViewCached(R.id.btnContinue) as SCMButton?
        if (findViewCached2 != null) {

            // The Continue button gets its own handler, while the option rows below all share
            // clickListener.
            findViewCached2.setOnClickListener(ClickHandler(this, 25))
        }
        val findViewCached3 = findViewCached(R.id.clAmountPastDue)
        if (findViewCached3 != null) {
            findViewCached3.setOnClickListener(clickListener)
        }
        val findViewCached4 = findViewCached(R.id.clTotalAmount)
        if (findViewCached4 != null) {
            findViewCached4.setOnClickListener(clickListener)
        }
        val findViewCached5 = findViewCached(R.id.clCurrentChargesDue)
        if (findViewCached5 != null) {
            findViewCached5.setOnClickListener(clickListener)
        }
        val findViewCached6 = findViewCached(R.id.clDownPayment)
        if (findViewCached6 != null) {
            findViewCached6.setOnClickListener(clickListener)
        }
        val findViewCached7 = findViewCached(R.id.clAvoidShutOff)
        if (findViewCached7 != null) {
            findViewCached7.setOnClickListener(clickListener)
        }
        val findViewCached8 = findViewCached(R.id.clOtherAmount) as LinearLayout?
        if (findViewCached8 != null) {
            findViewCached8.setOnClickListener(clickListener)
        }
        val findViewCached9 = findViewCached(R.id.clEnrolPaymentPlan)
        if (findViewCached9 != null) {
            findViewCached9.setOnClickListener(clickListener)
        }
        if (getSharedObject() is PaymentMethod) {
            payBillData = getSharedObject() as PaymentMethod
        }
        dismissKeyboard()
        // Paper returns null when nothing is stored under the key, and orEmptyList turns that into
        // a non-null list.
        val readList: ArrayList<LinkedAccount> =
            Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
        // The account is chosen in three steps: keep the session's selection, otherwise take the
        // first starred linked account, otherwise take the first linked account. With no stored
        // accounts the selection stays null.
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = readList.firstOrNull { it.starred }
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = readList.firstOrNull()
        }
        val selectedAccount: LinkedAccount? = AccountSession.selectedAccount
        // The chosen account's customer id, trimmed, is submitted to the dashboard view model,
        // whose streams are observed in setObservers.
        dashBoardViewModel.submitAccountNumber(selectedAccount?.customerAccountId.trimmedOrEmpty())
        payBillViewModel.getApi().fetchPaymentPlanStatus("IL-CX_038")
    }

    /**
     * Rewrites the title, amount and visibility of every option row except the other-amount row
     * from billSummary and downPaymentInfo, so it can be run again after either of them changes.
     */
    fun refreshPaymentViews() {
        // This down-payment visibility is provisional; when a payment plan exists, the plan branch
        // decides it again further down.
        if (downPaymentInfo == null) {
            val downPaymentView = findViewCached(R.id.clDownPayment)
            if (downPaymentView != null) {
                downPaymentView.hide()
            }
        } else {
            val findViewCached2 = findViewCached(R.id.clDownPayment)
            if (findViewCached2 != null) {
                findViewCached2.show()
            }
        }
        val account = billSummary?.account
        val paymentPlan = account?.paymentPlan
        if (paymentPlan != null) {
            // The plan due date is converted from a timestamp pattern to a month-name pattern and
            // appended to the current-charges title.
            val convertDateFormat: String = DateUtils2.convertDateFormat(
                paymentPlan.dueDate.trimmedOrEmpty(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "MMM dd, yyyy"
            )
            // Titles built here put a second line after the newline that says when the amount is
            // due.
            setAmountRow(
                findViewCached(R.id.clAmountPastDue),
                getLocalizedString(R.string.ML_PastDueAmount) + "\n(Due Now)",
                paymentPlan.pastDueAmount
            )
            setAmountRow(
                findViewCached(R.id.clTotalAmount),
                getLocalizedString(R.string.ML_TotalAmountDue),
                paymentPlan.totalAmountDue
            )
            setAmountRow(
                findViewCached(R.id.clCurrentChargesDue),
                getLocalizedString(R.string.ML_CurrentChargesDue) + "\n(Due " + convertDateFormat + ")",
                paymentPlan.currentChargesDue
            )
            if ("utilityco" == "utilityco") {
                val findViewCached3 = findViewCached(R.id.clDownPayment)
                val string3: String = getLocalizedString(R.string.ML_InitialDownPayment)
                val e = downPaymentInfo
                setAmountRow(
                    findViewCached3,
                    string3,
                    e?.initialPaymentAmount.parseDoubleOrDefault()
                )
            } else {
                setAmountRow(
                    findViewCached(R.id.clDownPayment),
                    getLocalizedString(R.string.ML_InitialDownPayment),
                    paymentPlan.avoidShutOffAmount.parseDoubleOrDefault()
                )
            }
            if ("utilityco" != "utilityco" && !downPaymentInfo?.initialPaymentComplete.isTrue()) {
                findViewCached(R.id.clAvoidShutOff)?.hide()
            } else {
                setAmountRow(
                    findViewCached(R.id.clAvoidShutOff),
                    getLocalizedString(R.string.ML_AvoidShutOffAmount),
                    paymentPlan.avoidShutOffAmount.parseDoubleOrDefault()
                )
                // This show is provisional; the avoid shut-off check at the end of the plan branch
                // sets this row's final visibility.
                findViewCached(R.id.clAvoidShutOff)?.show()
            }
            // A row is preselected by clicking it: the total row when totalAmountDue is above
            // zero, otherwise the other-amount row. For example, totalAmountDue = 0.0 clicks the
            // other-amount row. performClick runs whatever listener the row has at that moment.
            if (paymentPlan.totalAmountDue > 0.0) {
                findViewCached(R.id.clTotalAmount)?.performClick()
            } else {
                val findViewCached5 = findViewCached(R.id.clOtherAmount) as LinearLayout?
                if (findViewCached5 != null) {
                    findViewCached5.performClick()
                }
            }
            // The past-due row appears only when pastDueAmount is above zero; at 0.0 it is hidden,
            // not just disabled.
            if (paymentPlan.pastDueAmount > 0.0) {
                findViewCached(R.id.clAmountPastDue)?.show()
            } else {
                findViewCached(R.id.clAmountPastDue)?.hide()
            }
            if ("utilityco" == "utilityco" &&
                !downPaymentInfo?.initialPaymentComplete.isTrue() &&
                downPaymentInfo?.initialPaymentAmount.parseDoubleOrDefault() > 0.0
            ) {
                // The down-payment row is shown only when the initial payment is not marked
                // complete and the parsed initial amount is above zero; otherwise the next branch
                // hides it.
                findViewCached(R.id.clDownPayment)?.show()
            } else if ("utilityco" == "utilityco" ||
                !(paymentPlan.avoidShutOffAmount.parseDoubleOrDefault() > 0.0)
            ) {
                findViewCached(R.id.clDownPayment)?.hide()
            } else {
                findViewCached(R.id.clDownPayment)?.show()
            }
            // This check gives the avoid shut-off row its final visibility, overriding the earlier
            // show: the row is visible only when avoidShutOffAmount parses above zero.
            if ("utilityco" == "utilityco" && paymentPlan.avoidShutOffAmount.parseDoubleOrDefault() > 0.0) {
                findViewCached(R.id.clAvoidShutOff)!!.show()
            } else {
                findViewCached(R.id.clAvoidShutOff)!!.hide()
            }
        } else {
            // With no payment plan, every row gets only its title. The amount defaults to 0.0, so
            // each row shows a formatted zero and is disabled at half alpha.
            setAmountRow(
                findViewCached(R.id.clAmountPastDue),
                getLocalizedString(R.string.ML_PastDueAmount) + "\n(Due Now)"
            )
            setAmountRow(
                findViewCached(R.id.clTotalAmount),
                getLocalizedString(R.string.ML_TotalAmountDue)
            )
            setAmountRow(
                findViewCached(R.id.clCurrentChargesDue),
                getLocalizedString(R.string.ML_CurrentChargesDue) + "\n"
            )
            setAmountRow(
                findViewCached(R.id.clDownPayment),
                getLocalizedString(R.string.ML_InitialDownPayment)
            )
            setAmountRow(
                findViewCached(R.id.clAvoidShutOff),
                getLocalizedString(R.string.ML_AvoidShutOffAmount)
            )
            // Only the past-due, down-payment and avoid shut-off rows are hidden; the total and
            // current-charges rows stay visible but disabled.
            findViewCached(R.id.clAmountPastDue)?.hide()
            findViewCached(R.id.clDownPayment)?.hide()
            findViewCached(R.id.clAvoidShutOff)?.hide()
        }
        // The enrolled banner is shown only when isTrue holds for the account's appEnrolled flag.
        if (billSummary?.account?.appEnrolled.isTrue()) {
            val findViewCached6 = findViewCached(R.id.llAPPEnrolled) as LinearLayout?
            if (findViewCached6 != null) {
                findViewCached6.show()
            }
        } else {
            val findViewCached7 = findViewCached(R.id.llAPPEnrolled) as LinearLayout?
            if (findViewCached7 != null) {
                findViewCached7.hide()
            }
        }
        // Plan eligibility shows the enrollment row and its disclaimer together, and without it
        // both are hidden, so the disclaimer never appears without the row.
        if (billSummary?.account?.paymentPlanEligible.isTrue()) {
            val planTitle: String = if ("utilityco" == "utilityco") {
                getLocalizedString(R.string.ML_StandardPlan) + "\n(Payment Plan Enrollment)"
            } else {
                getLocalizedString(R.string.ML_BasicExtended) + "\n(Payment Plan Enrollment)"
            }
            val findViewCached8 = findViewCached(R.id.clEnrolPaymentPlan)
            // The plan amount passes through doubleValueOrZero, and setAmountRow disables this row
            // when the amount is not above zero, as with the other rows.
            setAmountRow(
                findViewCached8,
                planTitle,
                billSummary?.account?.paymentPlanAmount.doubleValueOrZero(),
                true
            )
            val findViewCached9 = findViewCached(R.id.clEnrolPaymentPlan)
            if (findViewCached9 != null) {
                findViewCached9.show()
            }
            val scmtextView = findViewCached(R.id.lblBillPromoEligibleDisclaimer) as SCMTextView?
            if (scmtextView != null) {
                scmtextView.show()
            }
        } else {
            val findViewCached10 = findViewCached(R.id.clEnrolPaymentPlan)
            if (findViewCached10 != null) {
                findViewCached10.hide()
            }
            val scmtextView3 = findViewCached(R.id.lblBillPromoEligibleDisclaimer) as SCMTextView?
            if (scmtextView3 != null) {
                scmtextView3.hide()
            }
        }
    }

    /**
     * Writes a row's title and formatted amount. The defaults let callers pass only a title: a
     * null title keeps the existing text, and the 0.0 amount disables the row.
     */
    fun setAmountRow(
        view: View?,
        title: String? = null,
        amount: Double = 0.0,
        showValue: Boolean = true
    ) {
        // A blank or null title is skipped, so the row keeps the title text it already had.
        if (title.isNotBlank()) {
            val titleView = view?.findViewById<TextView>(R.id.lblTitle)
            if (titleView != null) {
                titleView.setText(title)
            }
        }
        // When showValue is false, the row shows only its title: the value is hidden and enabled state and
        // alpha are left as they were.
        if (showValue) {
            val valueView = view?.findViewById<TextView>(R.id.lblValue)
            if (valueView != null) {
                // The amount is formatted by CurrencyFormatter, while the input hint uses
                // formatDoubleDefault.
                valueView.setText(CurrencyFormatter.formatCurrency(amount))
            }
            if (view != null) {
                // Rows with no positive amount cannot be chosen. For example, amount = 0.0 gives a
                // disabled row at alpha 0.5, and amount = 12.5 gives an enabled row at full alpha.
                view.setEnabled(amount > 0.0)
                view.setAlpha(if (amount > 0.0) 1.0f else 0.5f)
            }
            // The label is shown again on every call, so a label hidden by an earlier call with
            // showValue false reappears.
            if (view != null) {
                val shownValueView = view.findViewById<TextView>(R.id.lblValue)
                if (shownValueView != null) {
                    shownValueView.show()
                }
            }
        } else {
            if (view != null) {
                val hiddenValueView = view.findViewById<TextView>(R.id.lblValue)
                if (hiddenValueView != null) {
                    hiddenValueView.hide()
                }
            }
        }
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes each model to this fragment, so the models are not shared
        // with other fragments and survive configuration changes along with it.
        payBillViewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(BillViewModel::class.java)
        dashBoardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
    }

    /**
     * Reads the row's isSelected flag, which this method never changes, and restyles to match. A
     * selected row gets a checked radio button and semibold fonts; any other row gets an unchecked
     * button and regular fonts.
     */
    fun setOptionSelected(view: View?) {
        if ((view?.isSelected).isTrue()) {
            val radioButton = view?.findViewById<RadioButton>(R.id.rbOption)
            if (radioButton != null) {
                radioButton.setChecked(true)
            }
            val semiboldFont = FontProvider.semiboldFont()
            val titleView = view?.findViewById<TextView>(R.id.lblTitle)
            if (titleView != null) {
                titleView.setTypeface(semiboldFont)
            }
            val textView = view?.findViewById<TextView>(R.id.lblValue)
            if (textView != null) {
                textView.setTypeface(semiboldFont)
            }
            // The other-amount row is recognised by comparing its id with the cached clOtherAmount
            // view. Only this row reveals its editable value and disclaimer, takes focus and opens
            // the keyboard.
            if (view != null && view.getId() == (findViewCached(R.id.clOtherAmount) as LinearLayout).getId()) {
                val view2 = view.findViewById<TextView>(R.id.lblValue)
                if (view2 != null) {
                    view2.show()
                }
                val sCMTextView = findViewCached(R.id.lblOtherAmountDisclaimer) as SCMTextView?
                if (sCMTextView != null) {
                    sCMTextView.show()
                }
                // Focus goes to the field before showKeyboard, so the keyboard attaches to this
                // field.
                val focusView = view.findViewById<TextView>(R.id.lblValue)
                if (focusView != null) {
                    focusView.requestFocus()
                }
                val keyboardView = view.findViewById<TextView>(R.id.lblValue)
                if (keyboardView != null) {
                    keyboardView.showKeyboard(context)
                }
            }
        } else {
            val radioButton2 = view?.findViewById<RadioButton>(R.id.rbOption)
            if (radioButton2 != null) {
                radioButton2.setChecked(false)
            }
            val regularFont = FontProvider.regularFont()
            val titleView = view?.findViewById<TextView>(R.id.lblTitle)
            if (titleView != null) {
                titleView.setTypeface(regularFont)
            }
            val textView = view?.findViewById<TextView>(R.id.lblValue)
            if (textView != null) {
                textView.setTypeface(regularFont)
            }
            // Deselecting the other-amount row undoes the selected branch: its field and
            // disclaimer are hidden and the keyboard is closed.
            if (view != null && view.getId() == (findViewCached(R.id.clOtherAmount) as LinearLayout).getId()) {
                val hiddenView = view.findViewById<TextView>(R.id.lblValue)
                if (hiddenView != null) {
                    hiddenView.hide()
                }
                val sCMTextView2 = findViewCached(R.id.lblOtherAmountDisclaimer) as SCMTextView?
                if (sCMTextView2 != null) {
                    sCMTextView2.hide()
                }
                val keyboardView = view.findViewById<TextView>(R.id.lblValue)
                if (keyboardView != null) {
                    keyboardView.hideKeyboard()
                }
            }
        }
    }

    override fun getTitle(): String {
        return "Select Payment Amount"
    }

    /**
     * Empties viewCache the same way onDestroyView does.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    /**
     * Checks viewCache first; on a miss it searches the fragment's root view and stores the view
     * only when one is found, so an id with no view is searched again on every call. Returns null
     * when the fragment has no view, before creation or after destruction.
     */
    fun findViewCached(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            val rootView = getView()
            if (rootView != null) {
                view = rootView.findViewById(id)
                if (view != null) {
                    map[id] = view
                    return view
                }
            }
            view = null
        }
        return view
    }

    companion object {
        @JvmField
        val NONE: Int = 0
    }
}
