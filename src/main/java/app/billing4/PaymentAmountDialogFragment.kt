/*
 * Shows a full-screen dialog where the user picks a payment amount from three choices numbered in
 * selectedMethod: 1 total balance, 2 payment due and 3 another amount typed into a field.
 * newInstance stores the total, the credit flag, the initial method and the typed amount in the
 * arguments, and onViewCreated reads them back and fills the labels. Each row click changes
 * selectedMethod and calls updateRadioButtons, which syncs the radio buttons and the other-amount
 * field with it. Done reports the amount and method to the listener found in onAttach and
 * dismisses the dialog. Views come from a per-id cache that is cleared in onDestroyView.
 */
package app.billing4

import account.session.AppHelpers
import account.session.SessionManager
import account.session.ThemeHelper
import account.session.hide
import account.session.hideKeyboard
import account.session.show
import account.session.showKeyboard
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import java.text.DecimalFormat
import java.util.LinkedHashMap
import formatting.CurrencyFormatter.formatAmount
import formatting.CurrencyFormatter.setupToolbar

class PaymentAmountDialogFragment : ErrorDialogFragment() {
    /**
     * Done returns this value for methods 1 and 2 alike; it is also shown in the payment-due row.
     */
    @JvmField
    var totalAmount = 0.0
    @JvmField
    var otherAmount = 0.0
    @JvmField var listener: PaymentAmountListener? = null
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Read from the arguments in onViewCreated. When true, the payment-due option is disabled and
     * its amount carries a " CR" suffix.
     */
    @JvmField
    var isCr: Boolean? = false
    /**
     * 1 total balance, 2 payment due, 3 other amount; the default is 2.
     */
    @JvmField
    var selectedMethod = 2
    /**
     * Derives every row's state from selectedMethod. For example, 3 checks only rbOtherAmount,
     * shows the amount field, focuses it and opens the keyboard, while 1 or 2 hide the field and
     * close the keyboard.
     */
    fun updateRadioButtons() {
        findCachedView<ConstraintLayout>(R.id.clTotalBalance)?.isSelected = selectedMethod == 1
        findCachedView<AppCompatRadioButton>(R.id.rbTotalBalance)?.isChecked = selectedMethod == 1
        findCachedView<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked = selectedMethod == 2
        findCachedView<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked = selectedMethod == 3

        if (selectedMethod == 3) {
            findCachedView<SCMEditText>(R.id.tvOtherAmount)?.show()
            findCachedView<EditText>(R.id.tvOtherAmount)?.requestFocus()
            findCachedView<SCMEditText>(R.id.tvOtherAmount)?.showKeyboard(context)
        } else {
            findCachedView<SCMEditText>(R.id.tvOtherAmount)?.hide()
            findCachedView<SCMEditText>(R.id.tvOtherAmount)?.hideKeyboard(context)
        }
        // Runs last on every call, so the payment-due button stays disabled for a credit whatever
        // the method.
        findCachedView<AppCompatRadioButton>(R.id.rbPaymentDue)!!.isEnabled = !isCr!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements PaymentAmountListener wins over the hosting context;
        // with neither, listener keeps its current value.
        if (parentFragment is PaymentAmountListener) {
            listener = parentFragment as PaymentAmountListener
        } else if (context is PaymentAmountListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme, together with the MATCH_PARENT layout set in onStart,
        // makes the dialog fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_amount_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A Bundle returns 0.0, false and 0 for missing keys, so the ?: defaults apply only when
        // there are no arguments at all; a missing KEY_SELECTED_METHOD gives 0, which checks no
        // button.
        totalAmount = arguments?.getDouble("KEY_TOTAL_AMOUNT") ?: 0.0
        otherAmount = arguments?.getDouble("KEY_OTHER_AMOUNT") ?: 0.0
        isCr = arguments?.getBoolean("KEY_IS_CR")
        selectedMethod =
            arguments?.getInt("KEY_SELECTED_METHOD") ?: 2
        // The right toolbar icon, the left-arrow glyph, dismisses the dialog.
        val d = ToolbarData().apply {
            setRightIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
                View.OnClickListener { dismiss() },
                1,
                AppHelpers.Helper.getResourceString(R.string.go_back)
            )
            setCenterText(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_CONFIRM_BILL_Lbl_PayAmount))
            setToolBarDescription(getLocalizedString(R.string.ML_Choose_amount))
        }
        setupToolbar(context as Activity, d, view)
        findCachedView<TextView>(R.id.lblPaymentDue)?.text =
            AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Billing_CurrentOutStanding)
        // The total-balance row always starts as "0.0".
        findCachedView<TextView>(R.id.tvTotalBalance)?.text = "0.0"
        if (isCr!!) {
            findCachedView<SCMTextView>(R.id.tvPaymentDue)?.text =
                "${formatAmount(totalAmount)} CR"
        } else {
            findCachedView<TextView>(R.id.tvPaymentDue)?.text = formatAmount(totalAmount).toString()
        }


        // The typed amount is prefilled only for method 3 on a non-credit balance. "###,###.##"
        // groups thousands and keeps at most two decimals, e.g. 1234.5 becomes "$1,234.5".
        if ((selectedMethod == 3) && !isCr!!) {
            val format = DecimalFormat("###,###.##")
            findCachedView<EditText>(R.id.tvOtherAmount)?.setText("$" + format.format(otherAmount))
        } else {
            findCachedView<EditText>(R.id.tvOtherAmount)?.setText("")
        }



        findCachedView<ConstraintLayout>(R.id.clTotalBalance)?.background =
            ThemeHelper.createBackgroundDrawable(
                findCachedView<ConstraintLayout>(R.id.clTotalBalance)!!.context
            )
        // An account number starting with "0" switches the other-amount label to the recharge text
        // and clears any prefill; a null account number never matches.
        if (startsWith(SessionManager.loginData?.accountNumber, "0", ignoreCase = false)) {
            findCachedView<TextView>(R.id.lblOtherAmount)?.text =
                AppHelpers.Helper.getLocalizedResourceString(R.string.ML_PrepayBill_Msg_AmountRecharge)
            findCachedView<EditText>(R.id.tvOtherAmount)?.setText("")
        } else {
            findCachedView<TextView>(R.id.lblOtherAmount)?.text =
                AppHelpers.Helper.getLocalizedResourceString(R.string.ML_BillPayment_Lbl_OtherAmount)
        }
        // The watcher is added after the prefill, so the text set above does not pass through it.
        findCachedView<EditText>(R.id.tvOtherAmount)?.addTextChangedListener(OtherAmountWatcher(this))
        // For a credit, the payment-due button is disabled before the final updateRadioButtons
        // call, which keeps it disabled.
        if (isCr!!) {
            findCachedView<AppCompatRadioButton>(R.id.rbPaymentDue)!!.isEnabled = false
        } else {
            findCachedView<AppCompatRadioButton>(R.id.rbPaymentDue)!!.isEnabled = true
            updateRadioButtons()
        }

        updateRadioButtons()

        val btnDone = view.findViewById<Button?>(R.id.btnDone)
        val btnCancel = view.findViewById<Button?>(R.id.btnCancel)
        btnDone?.setOnClickListener {
            // For method 3, "$" and commas are stripped before parsing, e.g. "$1,234.50" gives
            // 1234.5, and text that still fails to parse gives 0.0.
            val amount = if (selectedMethod == 3) {
                findCachedView<EditText>(R.id.tvOtherAmount)?.text.toString()
                    .replace("$", "")
                    .replace(",", "")
                    .toDoubleOrNull() ?: 0.0
            } else {
                totalAmount
            }
            listener?.onPaymentAmountSelected(amount, selectedMethod)
            dismiss()
        }

        // Row clicks only change selectedMethod and refresh the rows; the amount is read when Done
        // is pressed.
        view.findViewById<View?>(R.id.clTotalBalance)?.setOnClickListener {
            selectedMethod = 1
            updateRadioButtons()
        }
        view.findViewById<View?>(R.id.clPaymentDue)?.setOnClickListener {
            selectedMethod = 2
            updateRadioButtons()
        }
        view.findViewById<View?>(R.id.clOtherAmount)?.setOnClickListener {
            selectedMethod = 3
            updateRadioButtons()
        }
        btnCancel?.setOnClickListener { dismiss() }

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The view with this id in the dialog's layout (cached), for callers that cast it themselves.
     */
    fun findCachedView(id: Int): View? = findCachedView<View>(id)

    /**
     * A miss is not cached, so a lookup made before the view exists, or for an absent id, is tried
     * again next time.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> PaymentAmountDialogFragment.findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached as T
    }

    /**
     * Closes the picker once an amount is chosen (the Done path, before the listener hears it).
     */
    fun recalculate() {
        dismiss()
    }

    /**
     * Hears the amount chosen and the method it came from.
     */
    interface Listener {
        fun onAmountSelected(amount: Double, type: Int)
    }

    /**
     * Implementers supply onAmountSelected; onPaymentAmountSelected, which Done calls, forwards to
     * it unchanged unless overridden.
     */
    interface PaymentAmountListener : Listener {
        fun onPaymentAmountSelected(amount: Double, selectedMethod: Int) = onAmountSelected(amount, selectedMethod)
    }

    companion object {
        const val DEFAULT_ZERO = 0

        const val TAG = "PaymentAmountDialogFragment"

        /**
         * The picker for an amount: totalAmount is the balance offered as "payment due" (isCR marks
         * it a credit), paymentType the method selected first, otherAmount the typed amount.
         */
        fun newInstance(totalAmount: Double, isCR: Boolean, paymentType: Int, otherAmount: Double): PaymentAmountDialogFragment {
            val fragment = PaymentAmountDialogFragment()
            // The values travel in the arguments, which the fragment keeps when it is recreated,
            // and onViewCreated reads them back from there.
            fragment.arguments = Bundle().apply {
                putDouble("KEY_TOTAL_AMOUNT", totalAmount)
                putBoolean("KEY_IS_CR", isCR)
                putInt("KEY_SELECTED_METHOD", paymentType)
                putDouble("KEY_OTHER_AMOUNT", otherAmount)
            }
            return fragment
        }

        /**
         * The picker opened with the amount already chosen, its upper bound and method.
         */
        fun newInstance(amount: Double, maxAmount: Double, paymentType: Int): PaymentAmountDialogFragment {
            // amount serves as both the total and the prefilled other amount, with the credit flag
            // off; KEY_MAX_AMOUNT is added to the same arguments bundle.
            val fragment = newInstance(amount, false, paymentType, amount)
            fragment.arguments?.putDouble("KEY_MAX_AMOUNT", maxAmount)
            return fragment
        }
    }
}

/** Formats the typed amount as it is entered. */
private typealias OtherAmountWatcher = AmountFormatWatcher

/**
 * Letter case follows ignoreCase, and null text never matches.
 */
private fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean =
    text?.startsWith(prefix, ignoreCase) == true

/** Hides the soft keyboard the field holds open. */
private fun View.hideKeyboard(context: Context?) {
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
