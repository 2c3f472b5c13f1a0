/*
 * Collects a bill payment amount from a single entry field and asks the payment view model for the
 * convenience fee on that amount. onViewCreated styles the field with a dollar icon, limits its
 * input, selects it, gives it focus with the keyboard and picks up the bill from dataHolder. The
 * continue button leads to submitPayment, which reads the typed text and passes it with values
 * taken from the bill's billing address to getConvenienceFee. The token, result and fee LiveData
 * are forwarded back to this fragment with the codes 20, 23 and 22. Views are looked up through a
 * cache that is emptied when the view is destroyed.
 */
package app.paybill2

import account.session.AppHelpers
import account.session.SessionManager
import account.session.formatDoubleDefault
import account.session.hide
import account.session.isNotBlank
import account.session.isTrue
import account.session.show
import account.session.showKeyboard
import account.session.trimmedOrEmpty
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.LiveDataDispatcher
import app.mediapicker.ObserverDispatcher
import app.inputfilter.DecimalInputFilter
import app.ui.BaseFragment
import app.mediapicker.DispatchingObserver
import app.ui.ToolbarData
import app.util.FontProvider
import app.util.IconDrawable
import privodex.TypefaceLoader
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import app.payment.PaymentMethod as PayBillData
import formatting.formatCurrency
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import payment.viewmodel.PaymentMethodViewModel
import java.util.Date

class PayBillAmountFragment: BaseFragment(),BudgetDataHolder {
    var callbacks: ActionCallback? = null

    /**
     * Looks the id up in the shared viewCache first and only falls back to the view tree on a
     * miss. A null result is never stored, so an id looked up before the view exists is searched
     * for again on the next call.
     */
    private fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = view?.findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }
     companion object{
         @JvmField
         val ZERO = 0
     }


    lateinit var paymentViewModel: PaymentMethodViewModel
    /**
     * Stays null until onViewCreated finds a PaymentMethod in dataHolder; submitPayment reads it
     * null-safely.
     */
    var payBill: PayBillData? = null
    private var isChecked: Int = 1

    init {
        Date()
    }

    override fun getTitle(): String? {
        return getLocalizedString(R.string.ML_Payment_EnterPaymentAmount)
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the page-change callback from the base class so it can be reached as the public
        // callbacks property.
        callbacks = changePageCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prelogin_payment_amount_pay_bill, container, false)

    }

    override fun initViewModel() {
        paymentViewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
    }

    override fun setObservers() {
        // Each dispatcher gets this fragment and a distinct code (20 token, 23 result, 22 fee), so
        // one handler can tell the three sources apart.
        paymentViewModel.authToken.observe(this, ObserverDispatcher(this, 20))
        paymentViewModel.resultData.observe(
            this, DispatchingObserver(
                this, 23
            )
        )
        paymentViewModel.convenienceFeeData.observe(this, LiveDataDispatcher(this, 22))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the hierarchy that was just torn down, so the cache is
        // emptied and the next view is not served stale references.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stringValue = getString(R.string.scm_dollar)
        val dollarFontFamily: Typeface =
            TypefaceLoader.loadFont(requireContext(), R.font.nisource)!!


        // Resolves a theme attribute with references followed and returns the color only when the
        // resolved type lies in the color-int range; any other type, including an unresolved
        // attribute, gives -1.
        fun requireContextColor(attr:Int): Int {
            val tv = TypedValue()
            requireContext().theme.resolveAttribute(attr, tv, true)
            return  if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {tv.data
            } else -1
        }


        val contextColour =requireContextColor(R.attr.niSourceTextColorPrimary)

        val dollarDrawable: IconDrawable =
            IconDrawable(requireContext(), stringValue, dollarFontFamily, contextColour)

        dollarDrawable.setSize(IconDrawable.SMALL_SIZE)

        // The drawable has no explicit bounds set here, so setSize is what gives it a size before
        // it is placed at the start of the value field.
        findViewCached(R.id.clOtherAmount)?.findViewById<TextView>(R.id.lblValue)?.setCompoundDrawables(
            dollarDrawable, null, null, null
        )

        // Initialize views
        val amountMin = 0.0
        findViewCached(R.id.clOtherAmount)?.applyHint(amountMin.formatDoubleDefault())

        val maxAmountCharactersBeforePeriod = 5
        val maxAmount = 99999.0
        findViewCached(R.id.clOtherAmount)?.findViewById<TextView>(R.id.lblValue)?.apply {
            // This replaces any filters on the field. It is built with 0, the five-digit limit
            // before the period, the 99999.0 cap and 1.
            filters = arrayOf<InputFilter>(
                DecimalInputFilter(
                    0, maxAmountCharactersBeforePeriod,
                    maxAmount, 1
                )
            )
        }


        // The amount argument is not read; the call only marks the view selected and applies the
        // selected styling.
        fun View?.setDefaultAmount(amount: Double) {
            this?.let { amountView ->
                // Set default selection
                amountView.isSelected = true
                updateAmountViewSelection(amountView)
            }
        }

        fun View?.setAmountViewContent(
            amount: Double,
            title: String? = null
        ) {
            this?.let { amountView ->
                amountView.setDefaultAmount(amount)
                // A null or blank title leaves the title text from the layout unchanged.
                if (title.isNotBlank()) {
                    amountView.findViewById<TextView>(R.id.lblTitle)?.text = title
                }
                amountView.findViewById<TextView>(R.id.lblValue)?.text = amount.formatCurrency()
            }
        }



        // Set the default amount and the continue listener
        findViewCached(R.id.clOtherAmount)?.setAmountViewContent(0.00)

        (findViewCached(R.id.btnContinue) as SCMButton?)?.setOnClickListener {
            // Hides the keyboard before the fee request starts.
            dismissKeyboard()
            submitPayment()
        }

        //show keyboard if not visible on load
        findViewCached(R.id.clOtherAmount)?.findViewById<EditText>(R.id.lblValue)?.apply {
            // Focus is requested before showKeyboard so the keyboard opens on the amount field as
            // soon as the page loads.
            showSoftInputOnFocus = true
            requestFocus()
            showKeyboard(context)
        }

        // Runs after the listeners are set up, but the button can only be pressed after this
        // method returns, so payBill is already set by the first submit.
        if (dataHolder is PayBillData) payBill = dataHolder as PayBillData

    }

    fun submitPayment() {
        // The amount comes from the lblValue field. With payBill null, ldc and
        // account type are resolved from empty strings.
        val typedAmount = findViewCached(R.id.clOtherAmount)?.findViewById<TextView>(R.id.lblValue)
            ?.text?.toString()?.trim()?.toDoubleOrNull()
        val amount = typedAmount.formatDoubleDefault()
        val ldc = AppHelpers.resolveLdc(payBill?.billingAddress?.ldc.trimmedOrEmpty())
        val accountType = SessionManager.accountTypeLabel(payBill?.billingAddress?.revenueClass.trimmedOrEmpty())
        dismissKeyboard()
        // The fee comes back through convenienceFeeData, which setObservers forwards under code
        // 22.
        paymentViewModel.getConvenienceFee(
            amount, ldc, accountType
        )
    }



    /**
     * Sets the hint on the value field of the container it is called on; onViewCreated passes the
     * formatted minimum of 0.0.
     */
    private fun View.applyHint(amount: String) {
        findViewById<TextView>(R.id.lblValue)?.apply {
            hint=amount
        }


    }



    // Update visual state of the selected and unselected views
  private  fun updateAmountViewSelection(selectedView: View) {

        // Selection drives the radio button and switches title and value between the semibold and
        // regular fonts.
        when (selectedView.isSelected.isTrue()) {
            true -> {
                selectedView.findViewById<RadioButton>(R.id.rbOption)?.isChecked=true
                val semiboldFontFamily = FontProvider.getSemiboldFont()
                selectedView.findViewById<TextView>(R.id.lblTitle)?.setTypeface(semiboldFontFamily)
                selectedView.findViewById<TextView>(R.id.lblValue)?.setTypeface(semiboldFontFamily)
                // Only the other-amount container shows or hides its value field; any other
                // selected view only gets the radio and font changes.
                if (selectedView.id == findViewCached(R.id.clOtherAmount)?.id) {
                    findViewCached(R.id.clOtherAmount)?.findViewById<TextView>(R.id.lblValue)?.show()



                }

            }
            false -> {
                selectedView.findViewById<RadioButton>(R.id.rbOption)?.isChecked=false
                val regularFontFamily = FontProvider.getRegularFont()
                selectedView.findViewById<TextView>(R.id.lblTitle)?.setTypeface(
                    regularFontFamily
                )
                selectedView.findViewById<TextView>(R.id.lblValue)?.setTypeface(
                    regularFontFamily
                )
                if (selectedView.id == findViewCached(R.id.clOtherAmount)?.id) {



                    findViewCached(R.id.clOtherAmount)?.findViewById<TextView>(R.id.lblValue)?.hide()
                }
            }
        }
    }
}
