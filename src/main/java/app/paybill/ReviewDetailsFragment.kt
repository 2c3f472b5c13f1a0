/*
 * Shows a read-only review of a pending bill payment before the user continues. When the view is
 * created, the PaymentMethod page data is stored in bill. Each labelled row is then filled through
 * bindRow. Rows are looked up through findRowView, which caches views by id in viewCache21 until
 * onDestroyView clears the cache. Fields of bill decide whether the address, fee, promo
 * disclaimer, pay plan checkbox and enrolled block are shown. onAttach must run before
 * onViewCreated, since the clickable terms span takes its colour from mContext.
 */
package app.paybill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import account.session.DateUtils2
import account.session.SessionManager
import account.session.doubleValueOrZero
import account.session.hide
import account.session.isTrue
import account.session.show
import account.session.trimmedOrEmpty
import app.budget.BudgetDataHolder
import app.reviewflow.ReviewCallback
import formatting.CurrencyFormatter
import app.helper.AppHelper
import app.payment.PaymentMethod
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView

class ReviewDetailsFragment : BaseFragment(), BudgetDataHolder {

    // ---------- Menu Title ----------
    override fun getTitle(): String =
        getLocalizedString(R.string.ML_review_and_confirm)

    override fun createHeader(): ToolbarData? = null

    /**
     * Set in onAttach; as a lateinit property, reading it before attachment throws.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Find a ReviewCallback in hierarchy (parent fragment first, then activity).
        this.listener = when {
            parentFragment is ReviewCallback -> parentFragment as ReviewCallback
            context is ReviewCallback -> context
            else -> null
        }
    }

    fun onRefresh() {}
    override fun clearViewCache() {
        viewCache21.clear()
    }
    fun onReset() {
    }

    /**
     * Maps layout ids to views found in the current view hierarchy, so entries are valid only
     * until that hierarchy is destroyed.
     */
    private val viewCache21 = mutableMapOf<Int, View>()

    @JvmField
    var bill: PaymentMethod? = null
    var listener: ReviewCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pay_bill_review_details, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops views of the destroyed hierarchy, so findRowView cannot hand
        // back detached views after the view is recreated.
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isPrimaryBrand = ("northgrid" == "northgrid")


        // Null when the page data is not a PaymentMethod; the rows below then fall back to empty
        // text or a zero amount.
        bill = (getPageData() as? PaymentMethod)

        // ---------- Bind rows ----------
        bindRow(
            findRowView(R.id.clFullName),
            getLocalizedString(R.string.ML_Full_Name),
            (SessionManager.loginData?.getFullName()).trimmedOrEmpty()
        )

        bindRow(
            findRowView(R.id.clCustomerAccountNumber),
            getLocalizedString(R.string.ML_Customer_Account_Number),
            (bill?.referenceId).trimmedOrEmpty()
        )

        // The service address row is not shown for this brand
        if (isPrimaryBrand) {
            // The !! makes a layout without clServiceAddress throw here instead of skipping the
            // row.
            findRowView(R.id.clServiceAddress)!!.hide()
        } else {
            val servAddr = bill?.options?.firstOrNull()?.services?.firstOrNull()?.toString()
            if (servAddr != null) {
                bindRow(
                    findRowView(R.id.clServiceAddress),
                    getLocalizedString(R.string.ML_Service_Address),
                    servAddr.trimmedOrEmpty()
                )
                findRowView(R.id.clServiceAddress)?.show()
            } else {
                findRowView(R.id.clServiceAddress)?.hide()
            }
        }

        // A missing bill or amount is formatted as 0.0.
        bindRow(
            findRowView(R.id.clPaymentAmount),
            getLocalizedString(R.string.ML_Report_Payment_Amount),
            CurrencyFormatter.formatAmount(bill?.amount ?: 0.0)
        )

        bindRow(
            findRowView(R.id.clPaymentMethod),
            getLocalizedString(R.string.ML_Report_A_Payment_Method),
            (bill?.getDisplayName()).trimmedOrEmpty()
        )

        bindRow(
            findRowView(R.id.clPaymentDate),
            getLocalizedString(R.string.ML_Payment_Date),
            bill?.let {
                // sortOrder picks the prefix. For example, 2 gives "Due Date, " followed by
                // createdDate in the "MMMM dd, yyyy" pattern. Values outside 1 to 3, or a null
                // bill, give an empty string.
                when (it.sortOrder) {
                    1 -> "Today, ".plus(DateUtils2.formatDate(it.createdDate, "MMMM dd, yyyy"))
                    2 -> "Due Date, ".plus(DateUtils2.formatDate(it.createdDate, "MMMM dd, yyyy"))
                    3 -> "Other, ".plus(DateUtils2.formatDate(it.createdDate, "MMMM dd, yyyy"))
                    else -> ""
                }
            } ?: ""
        )

        // Processing fee + info icon handler
        bindRow(
            findRowView(R.id.clProcessingFee),
            getLocalizedString(R.string.ML_Processing_Fee),
            CurrencyFormatter.formatAmount(bill?.paymentProvider?.amount ?: 0.0),
            isInfoIconVisible = true,
            listener = View.OnClickListener { }
        )


        // The fee row is bound first with a zero fallback, then hidden when the provider amount is
        // null or exactly 0.0, so a zero fee is never shown.
        val plusFee = bill?.paymentProvider?.amount

        if (plusFee == null || plusFee == 0.0) {
            findRowView(R.id.clProcessingFee)?.hide()
        } else {
            findRowView(R.id.clProcessingFee)?.show()
        }

        // Disclaimer + checkboxes visibility (pay plan)
        val history = bill?.transactionInfo?.account
        if (history?.isOnBillPromo.isTrue()) {
            // This writes back into bill. isDefault becomes true only when the payment amount
            // equals the promo minimum, with both passed through doubleValueOrZero and compared by
            // exact double equality. Only then are the disclaimer and pay plan checkbox shown.
            bill?.isDefault = (bill?.amount.doubleValueOrZero() == history?.promoMinAmount.doubleValueOrZero())
            if (bill?.isDefault.isTrue()) {
                (findRowView(R.id.lblBillPromoDisclaimer) as? SCMTextView)?.show()
                (findRowView(R.id.cbPayPlanTerms) as? SCMCheckBox)?.show()
            } else {
                (findRowView(R.id.lblBillPromoDisclaimer) as? SCMTextView)?.hide()
                (findRowView(R.id.cbPayPlanTerms) as? SCMCheckBox)?.hide()
            }

            // The disclaimer text is filled even when it is hidden. [onBillPromoMinAmount] becomes
            // the formatted minimum and [onBillNumOfMonths] the trimmed month count; both
            // placeholders are replaced at every occurrence.
            var becTc: String = getLocalizedString(R.string.ML_PayBillPromoDisclaimer)
            val amt = bill?.transactionInfo?.account?.promoMinAmount

            becTc = becTc.replace(
                "[onBillPromoMinAmount]",
                CurrencyFormatter.formatAmount(amt.doubleValueOrZero())
            )

            becTc =
                becTc.replace(
                    "[onBillNumOfMonths]",
                    bill?.transactionInfo?.account?.numOfMonths.trimmedOrEmpty()
                )

            (findRowView(R.id.lblBillPromoDisclaimer) as? SCMTextView)?.text = becTc
        } else {
            (findRowView(R.id.lblBillPromoDisclaimer) as? SCMTextView)?.hide()
            (findRowView(R.id.cbPayPlanTerms) as? SCMCheckBox)?.hide()
        }

        // Make the auth terms checkbox text underlined
        (findRowView(R.id.cbPaymentAuthTerms) as SCMCheckBox).let { cb ->
            val text = cb.text
            val authTerms = getLocalizedString(R.string.ML_Payment_Authorization_Terms)
            // The underline runs from the first match of the terms phrase to the end of the whole
            // label, not just the length of the phrase. For example, a label of length 30 with the
            // phrase at index 18 is underlined over 18 to 30. With no match, indexOf gives -1 and
            // no span is set.
            var start = text.indexOf(authTerms)
            var end = cb.text.length
            val ss = android.text.SpannableString(cb.text.toString())

            if (start >= 0) ss.setSpan(android.text.style.UnderlineSpan(), start, end, 0)

            cb.text = ss
        }

        // Setup payment auth checkbox & click listener on terms
        AppHelper.fourth.let {
            // AppHelper.fourth applies its spans after the underline, using the checkbox title and
            // the terms phrase. Taps on the phrase go to a TermsSpanClickListener built with this
            // fragment, coloured with app_theme_color resolved through mContext.
            val title = getLocalizedString(R.string.ML_payment_authorization_terms_check_box)
            val clickableText = getLocalizedString(R.string.ML_Payment_Authorization_Terms)
            it.applyTypefaceSpans(findRowView(R.id.cbPaymentAuthTerms) as SCMCheckBox, title, clickableText)
            it.applyClickableSpans(findRowView(R.id.cbPaymentAuthTerms) as SCMCheckBox, title, clickableText,
                TermsSpanClickListener(this), mContext.getColor(R.color.app_theme_color), true
            )

        }

        // APP Enrolled block
        val appEnrolled = bill?.transactionInfo?.account?.isAppEnrolled
        // The enrolled block is shown only when isTrue accepts isAppEnrolled; otherwise it is
        // hidden.
        if (appEnrolled.isTrue()) {
            (findRowView(R.id.llAPPEnrolled) as? LinearLayout)?.show()
        } else {
            (findRowView(R.id.llAPPEnrolled) as? LinearLayout)?.hide()
        }

        // Continue button
        (findRowView(R.id.btnContinue) as? SCMButton)?.setOnClickListener {
            // Delegate to parent if available, else to activity
                app.mediapicker.ClickDispatcher(this, 23).onClick(it)
        }
    }

    // ---------- View cache helper ----------
    fun findRowView(id: Int): View? {
        // Returns a cached view when one exists; otherwise the lookup below searches the
        // fragment's view.
        var row = viewCache21[id]
        if (row == null) {
            // When the fragment has no view, this returns null without caching anything, so a
            // later call made once the view exists will still search it.
            row = view?.findViewById(id) ?: return null
            viewCache21[id] = row
        }
        return row
    }

    /**
     * Sets tvTitle and tvValue inside the given row; a null row or a missing child view is skipped
     * without error. Rows reached through findRowView are cached, but the children are looked up
     * on every call.
     */
    fun bindRow(
        row: View?,
        title: String? = null,
        value: String? = "null",
        isInfoIconVisible: Boolean? = false,
        listener: View.OnClickListener? = null
    ) {
        row?.findViewById<TextView>(R.id.tvTitle)?.apply {
            setText(title)
        }
        row?.findViewById<TextView>(R.id.tvValue)?.apply {
            setText(value)
        }

        // The info icon is shown and given the listener only when the flag is true. Otherwise its
        // visibility and click handling stay as the layout left them.
        if (isInfoIconVisible == true) {
            row?.findViewById<TextView>(R.id.infoIcon)?.show()
            row?.findViewById<TextView>(R.id.infoIcon)?.setOnClickListener(listener)
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

}
