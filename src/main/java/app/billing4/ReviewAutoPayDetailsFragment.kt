/*
 * Builds the AutoPay review step: it turns a JSON list of review items from the fragment arguments
 * into labelled rows, picks the primary button label from the loading flag, and gates enrollment
 * on the session's pending payments and payment plan amount. The payment state and the callback
 * are captured in onAttach, before onViewCreated reads them. Labels come from string resources and
 * are swapped for entries in LanguageCache, which is filled synchronously when empty. Views are
 * looked up once and kept in the base fragment's view cache, which must be emptied when the view
 * is destroyed. When a due amount must be paid, showDuePayment reveals the extra payment panels
 * and marks the payment state as selected.
 */
package app.billing4

import app.address.GlobalStrings
import org.json.JSONArray
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import tasks.LanguageLoadTask
import language.LanguageCache
import app.directdebit.viewmodel.PlaceholderViewModel
import review.ReviewItem
import account.session.AppHelpers
import account.session.DateUtils2
import account.session.SessionManager
import account.session.doubleValueOrZero
import account.session.hide
import account.session.isBlank
import account.session.isTrue
import account.session.show
import app.payment.review.ReviewItemAdapter
import formatting.CurrencyFormatter
import adapter.ViewTypeRegistry
import adapter.ListItem
import app.payment.PaymentMethodState
import prefs.PreferenceStore
import logging.ErrorLogger
import app.ui.BaseFragment
import app.billing2.DatedAmount
import app.ui.ToolbarData
import app.budget.BudgetDataHolder
import app.clicks.ClickHandler
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ReviewAutoPayDetailsFragment : BaseFragment(), BudgetDataHolder {
    /**
     * Resolved in onAttach from the parent fragment or the host context; nothing in this class
     * calls onReviewComplete.
     */
    interface ReviewCallback {
        fun onReviewComplete()
    }

    /**
     * Null when neither the parent fragment nor the attaching context implements ReviewCallback.
     */
    @JvmField var reviewCallback: ReviewCallback? = null
    /**
     * Taken from the host's page data in onAttach. isLoading chooses the button label and whether
     * the pending-payment check runs. isSelected is cleared on each view creation and set again
     * only by showDuePayment.
     */
    @JvmField
    var autoPayData: PaymentMethodState? = null
    /**
     * Kept across view recreation and refilled in onViewCreated. Index 0 fills the payment method
     * row and index 1 fills the date row.
     */
    var reviewItems: ArrayList<ReviewItem> = ArrayList()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The resource text is used as the lookup key into LanguageCache.labels, and a cached entry
     * that passes the blank check replaces it. So if the cache maps the review-confirm text to a
     * translated string, that string is the title.
     */
    override fun getTitle(): String {
        var title = GlobalStrings.getString(
            R.string.ML_Review_Confirm,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
        )
        // Only used to tell the load task which language to fetch.
        val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
        // Load the label cache synchronously when it is still empty
        if (LanguageCache.labels.isEmpty()) {
            var result: Any = ArrayList<Any>(1)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(LanguageLoadTask(languageCode, 3))
            // shutdown still lets the already submitted task run. future.get then blocks the
            // calling thread until the task finishes.
            executor.shutdown()
            try {
                // An interrupt or a failed task is only logged, and the lookup below then runs
                // against whatever the cache holds.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>
        }
        val cached = LanguageCache.labels[title]
        if (!cached.isBlank()) {
            title = cached!!
        }
        return title
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a host fragment that implements
        // ReviewCallback wins over its activity.
        reviewCallback = if (parentFragment is ReviewCallback) parentFragment as ReviewCallback else if (context is ReviewCallback) context else null

        // Any other kind of page data leaves autoPayData unchanged, which is null on first attach.
        if (paramData is PaymentMethodState) {
            autoPayData = paramData as PaymentMethodState
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_review_autopay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // findCachedView returns cached views without checking the current root. Emptying the
        // cache here stops views of the destroyed hierarchy from being reused after the view is
        // recreated.
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyJson = JSONArray().toString()
        // A missing key or missing arguments both fall back to an empty JSON array, so zero items
        // are parsed.
        val jsonString = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", emptyJson) ?: emptyJson
        // Without this clear, recreating the view would append a second copy of every item.
        reviewItems.clear()
        val parsedItems = ArrayList<ReviewItem>()
        // The JSONArray constructor throws JSONException on malformed text, and getJSONObject
        // throws if an element is not an object.
        val jsonArray = JSONArray(jsonString)
        if (jsonArray.length() > 0) {
            val count = jsonArray.length()
            for (i in 0 until count) {
                parsedItems.add(ReviewItem(jsonArray.getJSONObject(i)))
            }
        }
        reviewItems.addAll(parsedItems)
        val layoutManager = LinearLayoutManager(context)

        // A null autoPayData or isLoading counts as not loading, so that case gets the enroll
        // label.
        if (!autoPayData?.isLoading.isTrue) {
            findCachedView<SCMButton>(R.id.btnNext)?.let { button ->
                var label = GlobalStrings.getString(
                    R.string.ML_AutoPay_Enroll,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                )
                val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                if (LanguageCache.labels.isEmpty()) {
                    var result: Any = ArrayList<Any>(1)
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(LanguageLoadTask(languageCode, 3))
                    executor.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as List<*>
                }
                val cached = LanguageCache.labels[label]
                if (!cached.isBlank()) {
                    label = cached!!
                }
                button.text = label
            }
        } else {
            // Loading state: the same cache lookup, but keyed by the save-changes resource text.
            findCachedView<SCMButton>(R.id.btnNext)?.let { button ->
                var label = GlobalStrings.getString(
                    R.string.ML_AutoPay_SaveChanges,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                )
                val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                if (LanguageCache.labels.isEmpty()) {
                    var result: Any = ArrayList<Any>(1)
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(LanguageLoadTask(languageCode, 3))
                    executor.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as List<*>
                }
                val cached = LanguageCache.labels[label]
                if (!cached.isBlank()) {
                    label = cached!!
                }
                button.text = label
            }
        }

        // With fewer than two items, the missing rows are simply left as inflated.
        reviewItems.firstOrNull()?.let {
            setupRow(findCachedView(R.id.clPaymentMethod), it.title, it.subtitle)
        }
        reviewItems.getOrNull(1)?.let {
            setupRow(findCachedView(R.id.clAutoPayDate), it.title, it.subtitle)
        }
        // This runs after the row is filled, so the date row is hidden for this account code even
        // when an item exists for it.
        if (AppHelpers.Helper.getAccountCode(true) == "PA") {
            findCachedView<View>(R.id.clAutoPayDate)?.hide()
        } else {
            findCachedView<View>(R.id.clAutoPayDate)?.show()
        }
        // Both panels start hidden and isSelected starts false, so showDuePayment is the only path
        // in this method that shows them and sets the flag.
        findCachedView<LinearLayout>(R.id.llPaymentTermsAndConditions)!!.hide()
        findCachedView<LinearLayout>(R.id.llPaymentDetails)!!.hide()
        autoPayData?.isSelected = false

        // When loading, the check is skipped: the header and panels stay hidden and the button's
        // enabled state is left untouched.
        if (!autoPayData?.isLoading.isTrue) {
            val pendingPayments = SessionManager.getDashboardData()?.pendingPayments
            if (pendingPayments.isNullOrEmpty().not()) {
                findCachedView<LinearLayout>(R.id.llAutoPayReviewHeader)!!.show()
                // Automatic pending payments are ignored; only the first non-automatic one is
                // compared.
                val currentPayment = SessionManager.getDashboardData()?.pendingPayments?.firstOrNull { !it.isAutomatic }

                if (currentPayment != null) {
                    // A pending payment that covers the plan amount lets the enrollment continue
                    if (currentPayment.amount >= SessionManager.getDashboardData()?.account?.paymentPlan?.amountE.doubleValueOrZero()) {
                        findCachedView<LinearLayout>(R.id.llAutoPayReviewHeader)!!.hide()
                        findCachedView<SCMButton>(R.id.btnNext)?.isEnabled = true
                    } else {
                        // The button is disabled in both messages. A pending 30.0 against 40.0
                        // that can be cancelled asks for an amount update; otherwise the user must
                        // wait for the payment to process.
                        val canCancel = currentPayment.checkPayment?.canBeCancelled.isTrue
                        val topTitle = if (canCancel) "Update your scheduled payment amount"
                        else "Your payment must process before enrolling in AutoPay"
                        val detail = if (canCancel)
                            "We noticed your scheduled payment will not cover the current charges due. You must update your payment amount before you enroll in AutoPay to avoid a missed payment."
                        else
                            "We noticed you have a payment pending. This payment must be processed before you enroll in AutoPay to avoid a missed payment. Please try enrolling again once your payment has processed."

                        findCachedView<SCMTextView>(R.id.tvTopAutoPayReview)!!.text = topTitle
                        findCachedView<SCMTextView>(R.id.tvTopAutoPayReviewDetail)!!.text = detail
                        findCachedView<LinearLayout>(R.id.llAutoPayReviewHeader)!!.show()
                        findCachedView<SCMButton>(R.id.btnNext)?.isEnabled = false
                    }
                } else {
                    // With no manual pending payment, a positive plan amount requires paying it
                    // now; otherwise every extra panel stays hidden.
                    if (SessionManager.getDashboardData()?.account?.paymentPlan?.amountE.doubleValueOrZero() > 0) {
                        showDuePayment()
                    } else {
                        findCachedView<LinearLayout>(R.id.llAutoPayReviewHeader)!!.hide()
                        findCachedView<LinearLayout>(R.id.llPaymentTermsAndConditions)!!.hide()
                        findCachedView<LinearLayout>(R.id.llPaymentDetails)!!.hide()
                    }
                }
            } else {
                // Same decision as above, for a null or empty pending list.
                if (SessionManager.getDashboardData()?.account?.paymentPlan?.amountE.doubleValueOrZero() > 0) showDuePayment()
                else {
                    findCachedView<LinearLayout>(R.id.llAutoPayReviewHeader)!!.hide()
                    findCachedView<LinearLayout>(R.id.llPaymentTermsAndConditions)!!.hide()
                    findCachedView<LinearLayout>(R.id.llPaymentDetails)!!.hide()
                }
            }
        }

        // setLinkText below reads these texts back, so they must be set first.
        findCachedView<TextView>(R.id.tvAutoPayTermsAndConditions)?.text = getLocalizedString(R.string.ML_AgreeAPPTerms)
        findCachedView<TextView>(R.id.tvPaymentTermsAndConditions)?.text = getLocalizedString(R.string.ML_AgreeAPPPaymentTerms)

        // A disabled button does not deliver clicks, so the enabled state chosen above controls
        // whether this handler runs.
        findCachedView<SCMButton>(R.id.btnNext)?.setOnClickListener(ClickHandler(this, 19))
        findCachedView<SCMButton>(R.id.btnCancel)?.setOnClickListener { popBackStack() }

        // Receives the full localized sentence and the phrase within it, together with the
        // listener for the AutoPay terms.
        AppHelpers.Helper.setLinkText(
            findCachedView<TextView>(R.id.tvAutoPayTermsAndConditions)!!,
            findCachedView<TextView>(R.id.tvAutoPayTermsAndConditions)!!.text.toString(),
            "AutoPay terms & conditions",
            TermsSpanClickListener(this)
        )
        AppHelpers.Helper.setLinkText(
            findCachedView<TextView>(R.id.tvPaymentTermsAndConditions)!!,
            findCachedView<TextView>(R.id.tvPaymentTermsAndConditions)!!.text.toString(),
            "One Time Bank Payment terms & conditions",
            PaymentAuthorizationTermsListener(this)
        )

        val reviewItemDataList = reviewItems.mapTo(ArrayList()) { ReviewItemAdapter.ReviewItemModule.ReviewItemData(it) }
        val viewTypeRegistration = ViewTypeRegistry<ListItem>()
        viewTypeRegistration.register(1, ReviewItemAdapter())
    }

    fun showDuePayment() {
        // Signals the due-payment case to anyone sharing this payment state.
        autoPayData?.isSelected = true

        findCachedView<LinearLayout>(R.id.llAutoPayReviewHeader)!!.visibility = View.VISIBLE

        findCachedView<SCMTextView>(R.id.tvTopAutoPayReview)!!.text = getLocalizedString(R.string.ML_APPDuePayment)
        val detailText = getLocalizedString(R.string.ML_APPDuePaymentDesc)
        findCachedView<SCMTextView>(R.id.tvTopAutoPayReviewDetail)!!.text = detailText

        findCachedView<LinearLayout>(R.id.llPaymentTermsAndConditions)?.visibility = View.VISIBLE

        // The method row keeps the first item's value but takes the AutoPay method title, while
        // the due-method row repeats the item unchanged. With no items, both rows are skipped.
        reviewItems.firstOrNull()?.let {
            setupRow(findCachedView(R.id.clPaymentMethod), getLocalizedString(R.string.ML_AutoPayMethod), it.subtitle)
            setupRow(findCachedView(R.id.clPaymentDueMethod), it.title, it.subtitle)
        }

        // The value shows two lines: the localized word for today, then the current date in the
        // given pattern.
        setupRow(
            findCachedView(R.id.clPaymentDate),
            getLocalizedString(R.string.ML_Payment_Date),
            getLocalizedString(R.string.ML_Today) + "\n" + DateUtils2.formatCurrentDate("MMM dd, yyyy")
        )
        // Shows the same plan amount that decided to call this method, formatted as currency.
        setupRow(
            findCachedView(R.id.clPaymentAmount),
            getLocalizedString(R.string.ML_Payment_PaymentAmount),
            CurrencyFormatter.format(SessionManager.getDashboardData()?.account?.paymentPlan?.amountE.doubleValueOrZero())
        )

        findCachedView<LinearLayout>(R.id.llPaymentDetails)?.visibility = View.VISIBLE
    }

    /**
     * A null view makes every step a no-op. The row is shown even with a null title, and the info
     * icon is only ever made visible here, never hidden again.
     */
    fun setupRow(view: View?, title: String? = null, value: String? = "null", showInfoIcon: Boolean? = false) {
        view?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        view?.findViewById<TextView>(R.id.tvValue)?.text = value
        if (showInfoIcon == true && view != null) {
            view.findViewById<TextView>(R.id.infoIcon)?.visibility = View.VISIBLE
        }
    }

    /**
     * The state the host shares with its steps.
     */
    private val paramData: Any?
        get() = getPageData()

    /**
     * Cancel goes back to step one through the host; without a host the entry is popped.
     */
    private fun popBackStack() {
        // changePageCallback comes from the base fragment; it is null when no host step controller
        // is set.
        val host = changePageCallback
        if (host != null) host.onPageChange(false, false) else parentFragmentManager.popBackStack()
    }

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(PlaceholderViewModel::class.java)
    }

    override fun clearViewCache() {
        // Drops every cached view reference, so the next findCachedView call searches the current
        // root again.
        viewCache.clear()
    }

    override fun createHeader(): ToolbarData? {
        // Returns no ToolbarData for this step.
        return null
    }

    override fun setObservers() {}

    // Looks up a view under the fragment root and caches it by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> ReviewAutoPayDetailsFragment.findCachedView(id: Int): T? {
        // A cache hit is returned as is. On a miss, a null root or an id that is not found returns
        // null and caches nothing, so later calls retry. An unchecked cast means a wrong T only
        // fails as a ClassCastException where the caller uses the result.
        val cache = viewCache
        var cachedView = cache[id]
        if (cachedView == null) {
            val rootView = view
            if (rootView != null) {
                cachedView = rootView.findViewById(id)
                if (cachedView != null) {
                    cache[id] = cachedView
                    return cachedView as T
                }
            }
        }
        return cachedView as T?
    }
}

/**
 * Treats null the same as false.
 */
private val Boolean?.isTrue: Boolean
    get() = this == true

/** The row's value text. */
private val ReviewItem.subtitle: String
    get() = subTitle

/** The current charges due, paid today with the enrollment. */
private val DatedAmount.amountE: Double
    get() = amount
