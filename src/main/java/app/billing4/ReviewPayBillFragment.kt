/*
 * Shows a review-and-confirm screen for a bill payment or an auto-pay enrollment, reading the
 * review type, a parcelable PaymentMethod and a JSON array of review rows from the fragment
 * arguments. onViewCreated fills a RecyclerView through a DelegateAdapter and switches the CVV
 * field, fee disclaimer, terms container and button texts based on the review type and on whether
 * the session holds an XSRF token. Button and terms taps go to a ReviewPayBillCallback resolved in
 * onAttach, so onAttach must run before any tap does anything. Views are fetched through
 * findCachedView, which keeps them in viewCache by id until the view is destroyed.
 */
package app.billing4

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import app.directdebit.viewmodel.PlaceholderViewModel
import app.form.InputFieldController
import org.json.JSONArray as JsonArray
import app.mediapicker.CommonHelpers
import app.payment.PaymentMethod
import review.ReviewItem
import app.payment.review.ReviewItemAdapter
import common.Strings
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.util.IconDrawable
import app.validation.LengthValidator
import app.validation.RequiredValidator
import account.session.AppHelpers
import account.session.SessionManager
import account.session.applyHighlightForeground
import account.session.hide
import account.session.show
import app.budget.BudgetDataHolder
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

class ReviewPayBillFragment : BaseFragment(), BudgetDataHolder {
    /**
     * Recomputed on every read, so the title follows the session's current token state rather than
     * the state at creation.
     */
    private val headerTitle: String
        get() {
            val titleRes = if (SessionManager.hasXsrfToken()) {
                R.string.ML_Review_Confirm
            } else {
                R.string.ML_Confirm_Review
            }
            return AppHelpers.Helper.getLocalizedResourceString(titleRes)
        }

    override fun getTitle(): String = headerTitle

    /**
     * The toolbar text follows the same token test as headerTitle, but picks between the
     * make-a-payment and pay-bill strings.
     */
    override fun createHeader(): ToolbarData {
        val titleText = if (SessionManager.hasXsrfToken()) {
            AppHelpers.Helper.getLocalizedResourceString(R.string.ml_make_a_payment)
        } else {
            AppHelpers.Helper.getLocalizedResourceString(R.string.ML_BILLING_BTN_PayBill)
        }
        return buildHeaderWithBack(titleText)
    }

    /**
     * onEditClicked has an empty default, so a host only has to implement the other three actions.
     */
    interface ReviewPayBillCallback {
        fun onPrimaryAction()
        fun onCancelAction()
        fun onTermsAction()
        fun onEditClicked() {}
    }

    /**
     * Stays null when neither the parent fragment nor the host context implements the interface;
     * the safe calls then make every tap a no-op.
     */
    var callback10: ReviewPayBillCallback? = null
    /**
     * Any value other than "Pay_Bill" or "PAY_BILL_PRELOGIN" is treated as an enrollment when
     * picking texts and the disclaimer.
     */
    var reviewType: String = "ENROLL_AUTO_PAY"
    var payBillData: PaymentMethod? = null
    var reviewItems = ArrayList<ReviewItem>()
    /**
     * Rebuilt in every onViewCreated; before that it is null on first creation, or still holds the
     * controller of the previous view.
     */
    var cvvForm: InputFieldController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the callback wins over the activity or other host
        // context.
        callback10 = (parentFragment as? ReviewPayBillCallback) ?: (context as? ReviewPayBillCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_review_paybill, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, findCachedView would keep handing out views of the destroyed layout after
        // the view is recreated.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType
        val data = arguments?.getParcelable<PaymentMethod>("pay bill data")
        payBillData = data
        // The empty array serializes to "[]", so missing arguments yield zero review rows instead
        // of a parse failure.
        val defaultItems = JsonArray().toString()
        val itemsJson = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", defaultItems) ?: defaultItems
        reviewItems.clear()
        val items = ArrayList<ReviewItem>()
        // A malformed string makes the JSONArray constructor throw JSONException, so the item
        // argument must be a valid JSON array.
        val itemsArray = JsonArray(itemsJson)
        if (itemsArray.length() > 0) {
            for (i in 0 until itemsArray.length()) {
                items.add(ReviewItem(itemsArray.getJSONObject(i)))
            }
        }
        reviewItems.addAll(items)
        val rv = findCachedView<RecyclerView>(R.id.rcvReviewItems)
       val  layoutManager = LinearLayoutManager(context)
        rv?.layoutManager = layoutManager
        // Without a token, the CVV field and terms container are hidden and the convenience-fee
        // disclaimer is shown; later steps may still change these views.
        if (!SessionManager.hasXsrfToken()) {
            cvvForm?.clearValidations()
            findCachedView<ExSCMEditText>(R.id.eltCvvCode)!!.hide()
            findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.show()
            findCachedView<LinearLayout>(R.id.tncContainer)!!.hide()
        }
        val agreement = findCachedView<SCMTextView>(R.id.tncAgreement)
        if (agreement != null) {
            // Only "Pay_Bill" gets the submit wording; "PAY_BILL_PRELOGIN" falls into the
            // enrollment agreement text.
            val agreementText = if (reviewType == "Pay_Bill") {
                AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Submit)
            } else {
                AppHelpers.Helper.getLocalizedResourceString(R.string.ml_enroll_agreement_text)
            }
            agreement.text = agreementText
        }
        if (reviewType == "Pay_Bill" || reviewType == "PAY_BILL_PRELOGIN") {
            if (payBillData?.accountInfo?.name == "true") {
                findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.visibility = View.VISIBLE
                val disclaimer = Strings.concat(
                    "There will be a ", CommonHelpers.formatDouble(payBillData?.accountInfo?.address?.toDouble()),
                    " transaction fee as well as ",
                    CommonHelpers.formatDouble(payBillData?.accountInfo?.phone?.toDouble()),
                    " limit on the transaction."
                )
                findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.text = disclaimer
            }
        } else {
            // For enrollment types this hides the disclaimer even if the token branch above had
            // shown it.
            findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.visibility = View.GONE
        }

        findCachedView<SCMButton>(R.id.btnNext)?.let {
            val primaryText = when (reviewType) {
                "Pay_Bill" -> AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Master_accbtn_Submit)
                "PAY_BILL_PRELOGIN" -> AppHelpers.Helper.getLocalizedResourceString(R.string.ML_MakeOTP_BtnSubmit)
                else -> AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Enroll)
            }
            it.text = primaryText
        }
        //Adding Edittext on Xml for CVV
        cvvForm = InputFieldController(activity!!, findCachedView<ExSCMEditText>(R.id.eltCvvCode)!!).apply {
           withItemHint(AppHelpers.Helper.getHintText(R.string.ml_cvv))
            withValidations(RequiredValidator(AppHelpers.Helper.getLabelText(R.string.ML_Billing_lbl_NameOnCard), true))
           configureInputType(7, 1)
           setPasswordIcons(
               showIcon = AppHelpers.Helper.getStringResource(R.string.scm_hide_password_icon),
                showColor = IconDrawable.getThemeColor(requireContext(),R.attr.niSourceTextColorPrimary),
                hideIcon = AppHelpers.Helper.getStringResource(R.string.scm_show_password_icon),
                hideColor = IconDrawable.getThemeColor(requireContext(),R.attr.scmTextColorSecondary),
                size = IconDrawable.DEFAULT_SIZE
            )
        }
        // Resets the field, then adds a required rule and a length rule with bounds 3 and 4, and
        // caps the field at 4 characters to match.
        cvvForm?.setText("")
        cvvForm?.clearValidations()
        cvvForm?.let {
            it.withValidations(RequiredValidator((AppHelpers.Helper.getLocalizedErrorString(R.string.ml_cvv)), true))
        }
        cvvForm?.let {
            it.withValidations(LengthValidator(3, 4, AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Billing_Alert_SecurityCodeFourDigit)))
        }
        cvvForm?.withMaxLength(4)
        // The CVV stays visible only for a logged-in session whose paymentData.firstName is empty
        // and which is not a bank account; in every other case the field is hidden and its rules
        // removed so they do not apply to an invisible field.
        if (payBillData?.paymentData?.firstName == "" && SessionManager.hasXsrfToken()) {
            if (payBillData!!.paymentData!!.hasBankAccount()!!){
                findCachedView<ExSCMEditText>(R.id.eltCvvCode)!!.visibility = View.GONE
                cvvForm?.clearValidations()
            }else{
                findCachedView<ExSCMEditText>(R.id.eltCvvCode)!!.visibility = View.VISIBLE
            }

        } else {
            findCachedView<ExSCMEditText>(R.id.eltCvvCode)!!.hide()
            cvvForm?.clearValidations()
        }
        // The fragment does not validate or submit anything itself; the callback decides what the
        // primary action does.
        findCachedView<SCMButton>(R.id.btnNext)?.setOnClickListener {
            callback10?.onPrimaryAction()
        }
        findCachedView<SCMButton>(R.id.btnCancel)?.setOnClickListener { callback10?.onCancelAction() }
        findCachedView<SCMTextView>(R.id.tvTnC)?.applyHighlightForeground()
        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping the paint flags already
        // set on the terms link.
        findCachedView<TextView>(R.id.tvTnC)?.paintFlags = findCachedView<SCMTextView>(R.id.tvTnC)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findCachedView<SCMTextView>(R.id.tvTnC)?.setOnClickListener {
            callback10?.onTermsAction()
        }
        // Each ReviewItem is wrapped in a ReviewItemData list item, and the registry maps view
        // type 1 to ReviewItemAdapter for the DelegateAdapter to render.
        val listItems = ArrayList<ListItem>()
        for (item in reviewItems) {
            listItems.add(ReviewItemAdapter.ReviewItemModule.ReviewItemData(item))
        }
        val rawRegistry: ViewTypeRegistry<ListItem> =  ViewTypeRegistry()
        rawRegistry.register(1, ReviewItemAdapter())
        val adapter = DelegateAdapter(listItems, rawRegistry)
        findCachedView<RecyclerView>(R.id.rcvReviewItems)?.adapter = adapter
    }

    override fun initViewModel() {
        val model = ViewModelProvider(this).get(PlaceholderViewModel::class.java)  }

    /**
     * Empties the same cache that onDestroyView clears.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }


    /**
     * A hit in viewCache is returned after a safe cast, so a wrong type gives null; a miss
     * searches the current root view and caches only non-null results, and with no view yet the
     * result is null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> ReviewPayBillFragment.findCachedView(id: Int): T? {
        viewCache[id]?.let { return it as? T }
        val v = view ?: return null
        val found = v.findViewById<T>(id)
        if (found != null) viewCache[id] = found
        return found
    }

    override fun setObservers() {}

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/**
 * Returns the controller, so the hint can be set inside the apply chain.
 */
private fun InputFieldController.withItemHint(hint: CharSequence?): InputFieldController = setItemHint(hint)

/**
 * The eye icons of a secret field: showIcon/showColor while the text is shown, hideIcon/hideColor
 * while it is hidden.
 */
private fun InputFieldController.setPasswordIcons(
    showIcon: String, showColor: Int, hideIcon: String, hideColor: Int, size: Int
): InputFieldController = setPasswordIcons(showIcon, showColor, hideIcon, hideColor, size)
