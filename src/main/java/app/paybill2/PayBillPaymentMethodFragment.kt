/*
 * Shows the pay-bill step where the user picks one of six payment rows in the layout. onAttach
 * takes the flow's shared payModel as a PaymentMethod. onViewCreated then uses its billing-address
 * eligibility and expiryMonth to choose which rows and the alt-mode layout appear, gives every row
 * one shared click listener, fills the row titles and preselects a row by clicking it.
 * selectPaymentRow records a row's payment type in emptyText for the continue button. Views come
 * from a cache that onDestroyView empties.
 */
package app.paybill2

import account.session.hide
import account.session.isNotBlank
import account.session.isTrue
import account.session.show
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.account5.AccountViewModel
import app.ui.BaseFragment
import app.ui.ToolbarData
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import app.common.ViewClickListener
import app.directdebit.viewmodel.BillViewModel
import app.directdebit.viewmodel.PaymentViewModel2
import app.mediapicker.DispatchingObserver2
import payment.ClickDispatcher as PayBillClickListener
import app.payment.PaymentMethod
import formatting.CurrencyFormatter
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import java.util.LinkedHashMap

class PayBillPaymentMethodFragment : BaseFragment(), BudgetDataHolder {

    /**
     * Assigned in initViewModel. setObservers reads all three view models, so initViewModel must
     * run first or these lateinit reads throw.
     */
    lateinit var viewModel: PaymentViewModel2
    lateinit var accountViewModel: AccountViewModel
    lateinit var historyViewModel: BillViewModel

    var resultListener: ActionCallback? = null
    /**
     * Null unless payModel is a PaymentMethod. All reads below use safe calls, so with a null
     * payBill, expiryMonth is read as 0 and the alt-mode layout shows.
     */
    var payBill: PaymentMethod? = null
    /**
     * Replaced in onViewCreated by the six row views. An entry is null when its id is not found,
     * and the forEach below skips it through the safe call.
     */
    var paymentMethodViews = ArrayList<View?>(10)
    /**
     * Holds the type string written by selectPaymentRow. It stays empty until a known row is
     * selected.
     */
    var emptyText: String = ""

    private val clickListener = ViewClickListener(this, 25)

    override fun getTitle(): String {
        return getLocalizedString(R.string.ML_Payment_SelectPaymentMethod)
    }

    override fun setObservers() {
        // One observer instance serves the resultData of all three view models, so results from
        // each reach the same dispatcher.
        val observer = DispatchingObserver2(this, 20)
        viewModel.resultData.observe(this, observer)
        accountViewModel.resultData.observe(this, observer)
        historyViewModel.resultData.observe(this, observer)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = getChangePageCallback()
        // If payModel holds another type, payBill keeps its previous value.
        if (payModel is PaymentMethod) {
            payBill = payModel!! as PaymentMethod
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prelogin_payment_method_pay_bill, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list order is card, bank, then the four remaining rows. The same list attaches the
        // click listener below.
        paymentMethodViews = arrayListOf(
            findViewCached(R.id.clCard),
            findViewCached(R.id.clBank),
            findViewCached(R.id.clPaypal),
            findViewCached(R.id.clPaypalCredit),
            findViewCached(R.id.clVenmo),
            findViewCached(R.id.clAmazonPay),
        )

        // When the billing address is marked eligible, the bank row hides and the card row is
        // preselected further down.
        if (payBill?.billingAddress?.eligible.isTrue()) {
            findViewCached(R.id.clBank)?.hide()
        } else {
            findViewCached(R.id.clBank)?.show()
        }

        // These four visibilities do not depend on payBill.
        findViewCached(R.id.clAmazonPay)?.show()
        findViewCached(R.id.clPaypal)?.show()
        findViewCached(R.id.clPaypalCredit)?.hide()
        findViewCached(R.id.clVenmo)?.hide()

        // expiryMonth 1 or 2 hides the alt-mode layout, and any other value shows it. For example,
        // 3 shows it, and a missing month read as 0 shows it too.
        if ((payBill?.expiryMonth ?: 0) == 1 || (payBill?.expiryMonth ?: 0) == 2) {
            (findViewCached(R.id.layAltModeNoShow) as ConstraintLayout?)?.hide()
        } else {
            (findViewCached(R.id.layAltModeNoShow) as ConstraintLayout?)?.show()
        }

        (findViewCached(R.id.btnContinue) as SCMButton?)?.setOnClickListener(PayBillClickListener(this, 2))

        // Listeners must be attached before the performClick calls below. Otherwise the
        // preselection would not reach the shared row listener.
        paymentMethodViews.forEach { view ->
            view?.setOnClickListener(clickListener)
        }

        // Only the titles differ between rows. Each value label is hidden and gets the default
        // amount 0.0.
        bindPaymentRow(
            findViewCached(R.id.clBank),
            title = getLocalizedString(R.string.ML_Payment_BankAccount),
        )
        bindPaymentRow(
            findViewCached(R.id.clCard),
            title = getLocalizedString(R.string.ML_Payment_CreditCard),
        )
        bindPaymentRow(
            findViewCached(R.id.clPaypal),
            title = getLocalizedString(R.string.ML_Payment_PayPal),
        )
        bindPaymentRow(
            findViewCached(R.id.clPaypalCredit),
            title = getLocalizedString(R.string.ML_Payment_PayPalCredit),
        )
        bindPaymentRow(
            findViewCached(R.id.clVenmo),
            title = getLocalizedString(R.string.ML_Payment_Venmo),
        )
        bindPaymentRow(
            findViewCached(R.id.clAmazonPay),
            title = getLocalizedString(R.string.ML_Payment_AmazonPay),
        )

        // Preselects whichever of card or bank the eligibility check above left in play.
        // performClick runs the row listener as a real tap would.
        if (payBill?.billingAddress?.eligible.isTrue()) {
            (findViewCached(R.id.clCard))?.performClick()
        } else {
            (findViewCached(R.id.clBank))?.performClick()
        }

        // Reads payModel again, so payBill reflects the shared data as of view creation as well as
        // attach time.
        if (payModel is PaymentMethod) {
            payBill = payModel as PaymentMethod?
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(BillViewModel::class.java)
    }

    /**
     * Called from onDestroyView, so views from a destroyed hierarchy are not returned once the
     * view is recreated.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    // Looks a view up by id once and keeps it for later calls.
    fun findViewCached(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // A missing root view or unknown id returns null without caching, so a later call
            // retries the lookup.
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * The item the continue button takes as the chosen payment: the flow's shared pay-bill data.
     */
    fun getSelectedItem(): Any? = payModel

    /**
     * Remembers the payment type of the tapped row; the continue button reads it from emptyText.
     */
    fun selectPaymentRow(row: View) {
        // Tapping clVenmo, for example, sets VENMO. An unlisted id keeps the previous value.
        emptyText = when (row.id) {
            R.id.clCard -> "CARD"
            R.id.clBank -> "BANK"
            R.id.clPaypal -> "PAYPAL"
            R.id.clPaypalCredit -> "PAYPAL_CREDIT"
            R.id.clVenmo -> "VENMO"
            R.id.clAmazonPay -> "AMAZON_PAY"
            else -> emptyText
        }
    }

    /**
     * The value label is hidden first and then given the formatted amount, so the text is set but
     * not shown. A blank title leaves the layout's own title text.
     */
    private fun bindPaymentRow(view: View?, title: String? = null, amount: Double = 0.0) {
        view?.findViewById<TextView?>(R.id.lblValue)?.visibility = View.GONE
        if (title.isNotBlank()) view?.findViewById<TextView?>(R.id.lblTitle)?.text =
            title
        view?.findViewById<TextView?>(R.id.lblValue)?.text = CurrencyFormatter.format(amount)
    }
}
