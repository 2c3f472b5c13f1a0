/*
 * Runs the first step of payment-plan enrollment. It shows the plan overview and starts loading
 * the plan detail for the selected account. onAttach takes the page-change callback and the shared
 * plan data, and initViewModel creates the view model. setObservers then subscribes numbered
 * observers to four LiveData streams, and onViewCreated wires the buttons and issues the detail
 * request. The companion holds the shared term and frequency option items and bindRow, which fills
 * a title/value row.
 */
package app.billing4

import account.session.hide
import account.session.trimmedOrEmpty
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.directdebit.viewmodel.PaymentPlanViewModel
import app.mediapicker.ObserverDispatcher
import app.mediapicker.BillScheduleObserver
import app.mediapicker.PaymentPlanDetailObserver
import app.clicks.ClickDispatcher
import app.ui.BaseFragment
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import session.AccountSession
import billing.payment.PlanSelection as EnrollPaymentPlanData
import callbacks.ActionCallback
import app.budget.BudgetDataHolder

class PaymentPlanStepOneFragment : BaseFragment(), BudgetDataHolder {
    /**
     * This is lateinit, so initViewModel must run before setObservers or onViewCreated touch it,
     * or they throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentPlanViewModel

    override fun setObservers() {
        // These are observed with the fragment itself as lifecycle owner, so each subscription
        // lasts until the fragment is destroyed, not just its view.
        viewModel.generatedBillSchedule.observe(this, BillScheduleObserver(this, 9))
        viewModel.unpaidBills.observe(this, ObserverDispatcher(this, 9))
        viewModel.paymentPlanDetail.observe(this, PaymentPlanDetailObserver(this, 11))

        viewModel.resultData.observe(this, LiveDataDispatcher(this, 11))
    }

    /**
     * Set in onAttach from changePageCallback.
     */
    var callbacks: ActionCallback? = null

    /** The plan the enrollment flow shares with its steps (the parent's value), read in onAttach. */
    override fun getData(): Any? = dataHolder
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.callbacks = changePageCallback
        // If the shared data is not a PlanSelection, enrollData stays null and the detail request
        // below gets trimmedOrEmpty of a null plan name.
        if (data is EnrollPaymentPlanData) {
            this.enrollData = data as EnrollPaymentPlanData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_step_one, container, false)
    }

    /**
     * Drops cached views so a recreated layout is searched afresh.
     */
    override fun clearViewCache() {
        viewCache177.clear()
    }

    override fun getTitle(): String
        = "Overview"


    val viewCache177 = mutableMapOf<Int, View?>()
    var enrollData: EnrollPaymentPlanData? = null

    /**
     * Returning null means this step supplies no toolbar of its own.
     */
    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // btnNext gets a new label and the shared browser action; btnCancel is hidden but still
        // given a click listener.
        getCachedView<SCMButton?>(R.id.btnNext)?.setText("View your plan")
        getCachedView<SCMButton>(R.id.btnCancel)?.let { it.hide() }
        getCachedView<SCMButton?>(R.id.btnNext)
            ?.setOnClickListener(ActionClickListener.browserAction)
        getCachedView<SCMButton?>(R.id.btnCancel)
            ?.setOnClickListener(DetailClickListener(this, 0))
        getCachedView<SCMButton?>(R.id.btnContinuePaymentPlan)?.setOnClickListener(
            ClickDispatcher(
                this, 13
            )
        )
        dismissKeyboard()
        // This runs on every view creation, so coming back to this step fetches the detail again.
        // Both arguments pass through trimmedOrEmpty, so a missing account or plan still makes the
        // call.
        viewModel.fetchPaymentPlanDetail(
            AccountSession.selectedAccount?.customerAccountId.trimmedOrEmpty(),
            enrollData?.planName.trimmedOrEmpty()
        )
    }

    /**
     * A date was picked in this step's date picker (DateSelectionListener mode 0). The step shows
     * no date of its own, so the pick changes nothing here.
     */
    fun onDateSelected() {
    }

    // The plan description depends on the utility and the selected account's LDC
    fun setStaticPaymentPlanText() {
        // The text view is dereferenced with !!, so a layout without tvStaticPaymentPlanText, or a
        // call made while the view is gone, throws.
        val notes: String?
        if ("utilityco" == "utilityco") {
            notes =
                "The Payment Plan Agreement allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.\nIf you have questions about your down payment options, please contact our Customer Care Center."
        } else {
            notes = if (AccountSession.selectedAccount?.ldc == "OH") {
                "The One-Sixth Payment Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.\nIf you have questions about your down payment options, please contact our Customer Care Center."
            } else {
                "‘The Six Month Basic Extended Payment Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.\nIf you have questions about your down payment options, please contact our Customer Care Center."
            }
        }
        (getCachedView<SCMTextView?>(R.id.tvStaticPaymentPlanText))!!.setText(notes)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes with it and is not shared with the other steps.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    /**
     * This is the same lookup as the dialog's cache: the cache first, then findViewById on the
     * root view. Only non-null results are stored, and the unchecked cast fails only at the
     * caller's use.
     */
    fun <T : View?> getCachedView(id: Int): T? {
        var v = viewCache177[id]
        if (v == null) {
            if (this.view != null) {
                v = view!!.findViewById(id)
                if (v != null) {
                    viewCache177.put(id, v)
                }
            }
        }
        return v as T
    }

    /**
     * Each option's id equals its month count, for example "12" for 12 Months. The items are
     * companion singletons, so every fragment's lists share the same instances.
     */
    val shortTermOptions = arrayListOf(threeMonthsOption, sixMonthsOption, twelveMonthsOption)

    val allTermOptions = arrayListOf(
        threeMonthsOption,
        sixMonthsOption,
        twelveMonthsOption,
        eighteenMonthsOption,
        twentyFourMonthsOption
    )

    /**
     * The order is weekly, fortnightly, monthly, while the ids are "2", "4" and "1", so list
     * position and id order differ.
     */
    val frequencyOptions = arrayListOf(weeklyOption, fortnightlyOption, monthlyOption)

    companion object {
        val threeMonthsOption = OptionItemImpl("3", "3 Months")
        val sixMonthsOption = OptionItemImpl("6", "6 Months")
        val twelveMonthsOption = OptionItemImpl("12", "12 Months")
        val eighteenMonthsOption = OptionItemImpl("18", "18 Months")
        val twentyFourMonthsOption = OptionItemImpl("24", "24 Months")

        val weeklyOption = OptionItemImpl("2", "Weekly")
        val fortnightlyOption = OptionItemImpl("4", "Fortnightly")
        val monthlyOption = OptionItemImpl("1", "Monthly")

        // Fills a row's tvTitle and tvValue, so a null title blanks the title view.
        fun bindRow(
            frag: PaymentPlanStepOneFragment,
            rowContainer: View?,
            title: String? = null,
            value: String? = "null",
            isValueBadge: Boolean? = false
        ) {
            rowContainer?.findViewById<TextView?>(R.id.tvTitle)?.text = title
            rowContainer?.findViewById<TextView?>(R.id.tvValue)?.text = value

            // Only a true flag changes infoIcon, and only to VISIBLE; false or null leave it as it
            // was, so a reused row keeps an icon shown by an earlier call.
            if (isValueBadge == true && rowContainer != null) rowContainer.findViewById<TextView?>(R.id.infoIcon)?.visibility =
                View.VISIBLE
        }
    }
}
