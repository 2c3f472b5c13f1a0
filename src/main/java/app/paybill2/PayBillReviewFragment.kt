/*
 * Shows a read-only review of a bill payment and collects the payer's first name, last name and
 * email before they continue. onAttach resolves the review callback and the payment data, then
 * onViewCreated fills each summary row from that data, falling back to empty text or a zero
 * amount, and sets up validated input fields and the styled terms text. Views are looked up
 * through findCachedView and held in viewCache until onDestroyView clears it, so lookups only work
 * between onViewCreated and onDestroyView.
 */
package app.paybill2

import kotlin.text.indexOf
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.reviewflow.ReviewCallback
import app.payment.PaymentMethod as PayBillData
import app.budget.BudgetDataHolder
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import formatting.CurrencyFormatter
import app.validation.EmailValidator
import app.form.InputFieldController
import app.helper.AppHelper
import kotlin.collections.firstOrNull
import account.session.DateUtils2
import account.session.hide
import account.session.show
import account.session.trimmedOrEmpty
import app.validation.RequiredValidator

class PayBillReviewFragment : BaseFragment() , BudgetDataHolder {
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    @JvmField var reviewCallback: ReviewCallback? = null
    @JvmField var payBillData: PayBillData? =null
    /**
     * The three input controllers are created in onViewCreated and are null until then.
     */
    @JvmField
    var firstNameValidator: InputFieldController? = null
    @JvmField
    var lastNameValidator: InputFieldController? = null
    @JvmField
    var emailValidator: InputFieldController? = null

    companion object {
        /**
         * Zero is used both as the fallback amount and as the value that hides the processing fee
         * row.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // A parent fragment that implements ReviewCallback takes priority over the host context;
        // if neither implements it, the callback stays null.
        reviewCallback = if (parentFragment is ReviewCallback) {
            parentFragment as ReviewCallback
        } else {
            context as? ReviewCallback
        }
        // If dataHolder is not a PayBillData, payBillData stays null and every row below shows
        // empty text or a formatted zero.
        if(dataHolder is PayBillData){
            payBillData=dataHolder as PayBillData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_prelogin_pay_bill_review,
            container, false
        )
    }

    override fun getTitle(): String =
        getLocalizedString(R.string.ML_review_and_confirm)

    override fun setObservers() {

    }

    override fun initViewModel() {

    }

    override fun createHeader(): ToolbarData? {
        return null
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, findCachedView would keep returning views from the destroyed hierarchy
        // after the view is recreated.
        viewCache.clear()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full Name row is bound but kept hidden
        bindFieldRow(findCachedView(R.id.clFullName), getLocalizedString(R.string.ML_Full_Name),  "dummy");
        findCachedView(R.id.clFullName)?.hide()


        bindFieldRow(findCachedView(R.id.clCustomerAccountNumber), getLocalizedString(R.string.ML_Customer_Account_Number), payBillData?.referenceId.trimmedOrEmpty());

        // Service address row is hidden for this tenant
        if("sampletenant" == "sampletenant"){
            findCachedView(R.id.clServiceAddress)!!.hide()
        } else{
            bindFieldRow(findCachedView(R.id.clServiceAddress), getLocalizedString(R.string.ML_Service_Address), payBillData?.options?.firstOrNull()?.services?.firstOrNull()?.toString() ?: "");
        }
        // A null amount is formatted as 0.0.
        bindFieldRow(findCachedView(R.id.clPaymentAmount), getLocalizedString(R.string.ML_Report_Payment_Amount), CurrencyFormatter.formatAmount(payBillData?.amount?: DEFAULT_VALUE.toDouble()));
        bindFieldRow(findCachedView(R.id.clPaymentMethod), getLocalizedString(R.string.ML_Report_A_Payment_Method), payBillData?.paymentData?.paymentDescription.trimmedOrEmpty());
        // Reformats a date such as year-month-day digits into the full month name, two-digit day
        // and year; a missing date is passed on as an empty string.
        bindFieldRow(findCachedView(R.id.clPaymentDate), getLocalizedString(R.string.ML_Payment_Date), DateUtils2.convertDateFormat(payBillData?.billingAddress?.paymentDate.trimmedOrEmpty(), "yyyy-MM-dd", "MMMM dd, yyyy"));
        bindFieldRow(findCachedView(R.id.clProcessingFee), getLocalizedString(R.string.ML_Processing_Fee), CurrencyFormatter.formatAmount(if(payBillData?.paymentProvider?.amount == null) DEFAULT_VALUE.toDouble() else payBillData?.paymentProvider?.amount!!), true, View.OnClickListener {
        })

        // The row is hidden only when the fee is known and exactly 0.0; a null fee keeps the row
        // visible with a formatted zero.
        if(payBillData?.paymentProvider?.amount != null && payBillData?.paymentProvider?.amount == DEFAULT_VALUE.toDouble()){
            findCachedView(R.id.clProcessingFee)?.hide()
        } else{
            findCachedView(R.id.clProcessingFee)?.show()
        }
        // First and last name are prefilled from the billing address and must not be left empty.
        firstNameValidator = InputFieldController(mContext, findCachedView(R.id.eltFirstName) as ExSCMEditText).apply {
            configureInputType(10, 1)
            setText(payBillData?.billingAddress?.firstWord.trimmedOrEmpty())
            withValidations(RequiredValidator("Please enter First Name.",true))
        }

        lastNameValidator = InputFieldController(mContext, findCachedView(R.id.eltLastName) as ExSCMEditText).apply {
            configureInputType(10, 1)
            setText(payBillData?.billingAddress?.lastWord.trimmedOrEmpty())
            withValidations(RequiredValidator("Please enter Last Name.",true))
        }
        // Email is not prefilled and carries two validators, the required check first and then the
        // format check.
        emailValidator = InputFieldController(mContext, findCachedView(R.id.eltEmailAddress) as ExSCMEditText).apply {
            configureInputType(2, 1)
            withValidations(RequiredValidator("Please enter Email Address.",true))
            withValidations(EmailValidator("Please enter valid Email Address.",true))
        }

        val tvPaymentAuthTerms = findCachedView(R.id.tvPaymentAuthTerms) as SCMTextView
        val text = (findCachedView(R.id.tvPaymentAuthTerms) as SCMTextView).text
        val startIndex = text.indexOf(
            getLocalizedString(R.string.ML_Payment_Authorization_Terms)
        )
        // The span end is exclusive, so with a 50-character text endIndex is 49 and the underline
        // stops before the final character.
        val endIndex =
            (findCachedView(R.id.tvPaymentAuthTerms) as SCMTextView).text.length - 1
        // Building the SpannableString from toString() drops any spans already on the text before
        // the underline is added.
        val spannableString = SpannableString(tvPaymentAuthTerms.text.toString())
        spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, 0)
        tvPaymentAuthTerms.text = spannableString
        // The typeface and clickable spans are applied after the underline, to the same terms
        // phrase inside the checkbox text.
        AppHelper.fourth.applyTypefaceSpans(
            tvPaymentAuthTerms,
            getLocalizedString(R.string.ML_payment_authorization_terms_check_box),
            getLocalizedString(R.string.ML_Payment_Authorization_Terms)
        )
        AppHelper.fourth.applyClickableSpans(
            tvPaymentAuthTerms,
            getLocalizedString(R.string.ML_payment_authorization_terms_check_box),
            getLocalizedString(R.string.ML_Payment_Authorization_Terms),
            { _, _ ->
            },
            mContext.getColor(R.color.app_theme_color),
            true
        )

        // The nullable cast gives null when the button is absent, so the listener is only set if
        // it exists.
        val btnContinue: SCMButton? =  findCachedView(R.id.btnContinue) as SCMButton?

        btnContinue?.setOnClickListener(View.OnClickListener {
        })

    }
    /**
     * Fills a row layout holding tvTitle, tvValue and infoIcon children; a null view makes the
     * call do nothing, and an omitted value shows the literal text "null".
     */
    fun bindFieldRow(
        view: View?,
        title: String? = null,
        value: String? = "null",
        showInfoIcon: Boolean? = false,
        clickListener: View.OnClickListener? = null
    ) {
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(title)
        view?.findViewById<TextView>(R.id.tvValue)?.setText(value)

        // showInfoIcon is nullable, so only an explicit true shows the icon; other values leave
        // its visibility as it is.
        if (showInfoIcon == true) {
            view?.findViewById<TextView>(R.id.infoIcon)?.show()
            view?.findViewById<TextView>(R.id.infoIcon)?.setOnClickListener(clickListener)

        }}
    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view by id, caching it until the view is destroyed
    override fun findCachedView(id: Int): View? {
        // Returns null without caching when the fragment has no view or the id is not found, so a
        // later call looks the id up again.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }
}
