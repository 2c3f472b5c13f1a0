/*
 * Shows a payment-plan review step. It parses review items from the fragment arguments and builds
 * one installment row for each count given by the plan's first frequency option. It shows those
 * rows in a RecyclerView along with a total amount. Continue stays disabled until the terms
 * checkbox is ticked, and Continue and Back are forwarded to a ReviewCallback. onAttach sets both
 * that callback and paymentPlanData, and it runs before onViewCreated, which reads paymentPlanData
 * to build the rows.
 */
package app.velvevan

import account.session.ThemeHelper
import account.session.hide
import account.session.parseDoubleOrDefault
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.view.PaymentPlanReviewAdapter
import app.budget.BudgetDataHolder
import formatting.CurrencyFormatter.formatAmount
import decoration.SpacingItemDecoration
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import app.directdebit.viewmodel.PlaceholderViewModel
import org.json.JSONArray
import review.ReviewItem
import app.text.makeTextLink
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import billing.payment.PlanSelection as EnrollPaymentPlanData

class ReviewPaymentPlanDetailsFragment: BaseFragment(), BudgetDataHolder {

    /**
     * Refilled from the arguments' JSON on every onViewCreated; it is cleared first so that
     * recreating the view does not duplicate entries.
     */
    val reviewItems = mutableListOf<ReviewItem>()
    /**
     * Set in onAttach and stays null when neither the parent fragment nor the host context
     * implements ReviewCallback, in which case Continue and Back clicks do nothing.
     */
    var listener: ReviewCallback? = null

    /**
     * Assigned in onAttach only when getScreenData() is a PlanSelection; while null, no
     * installment rows are built and the total is formatted from parseDoubleOrDefault's default.
     */
    var paymentPlanData: EnrollPaymentPlanData? = null

    /** The name of the plan under review, null before the plan is known. */
    fun getPlanName(): String? = paymentPlanData?.planName


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_enroll_payment_plan_review_details, container, false)

    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty JSON array string, so a missing argument yields no review items
        // instead of a parse error.
        val reviewItemsJson = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS",
            JSONArray().toString())?:JSONArray().toString()


        reviewItems.clear()
        // Every element must be a JSON object, because getJSONObject throws on anything else; for
        // example "[{...},{...}]" gives two ReviewItems.
        reviewItems.addAll(JSONArray(reviewItemsJson).let{
            (0 until it.length()).map { index -> ReviewItem(it.getJSONObject(index)) }
        })


        val mRequestAmount = arguments?.getString("com.pelnelio.scm.KEY_AMOUNT","")?:""


        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcvReviewItems)?.layoutManager = mLayoutManager

        requireView().findViewById<RecyclerView>(R.id.rcvReviewItems)?.addItemDecoration(
            SpacingItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rcvReviewItems).context,
                showLastDivider = true
            )
        )



        // The localized text has to be in place before makeTextLink runs, because makeTextLink is
        // handed termsView.text as the full string to search for the linked phrase.
        requireView().findViewById<TextView>(R.id.tvNiTermsAndCondition).text = getLocalizedString(
            R.string.ML_PaymentPlan_TermsNConditions
        )


        requireView().findViewById<TextView>(R.id.tvNiTermsAndCondition)?.let { termsView ->
            makeTextLink(
                termsView,
                termsView.text.toString(),
                "Terms & Conditions",
                { },
                Color.parseColor(ThemeHelper.loadThemeColor()),
                true
            )
        }

        // Starts in step with the checkbox, so a box restored as checked keeps Continue enabled;
        // the checked-change listener below keeps them in sync afterwards.
        requireView().findViewById<SCMButton>(R.id.btnNext).isEnabled = requireView().findViewById<SCMCheckBox>(R.id.cbAgreeTermsAndConditions).isChecked



        // Localization
        requireView().findViewById<SCMButton>(R.id.btnNext)?.text = getLocalizedString(R.string.ML_PaymentPlan_Continue)
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.text = getLocalizedString(R.string.ML_Common_Navigation_back)
        (requireView().findViewById<SCMButton>(R.id.btnCancel)).hide()

        // Click listeners
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener {
            listener?.onContinue()
        }


        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            listener?.onBack()
        }

        requireView().findViewById<SCMCheckBox>(R.id.cbAgreeTermsAndConditions).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<SCMButton>(R.id.btnNext).isEnabled = isChecked
        }



        val adapterArray = mutableListOf<ListItem>()

        // The first frequency option's code is the number of installments; with no plan or no
        // options it is 0, and the loop adds no rows.
        val frequencyCount = paymentPlanData?.plan?.frequencyOptions?.firstOrNull()?.code ?: 0

        val rawAmount = paymentPlanData?.plan?.frequencyOptions?.firstOrNull()?.reference
        // One amount is computed here and reused for every installment row, parsed from the
        // option's reference text.
        val siStr = formatAmount(rawAmount.parseDoubleOrDefault())


        // For example, a code of 3 yields rows "Installment 1" to "Installment 3", each showing
        // "<formatted amount> + monthly bill amount".
        for (page in 1..frequencyCount) {
            val keyWithPlus = "Installment " + page

            adapterArray.add(
                PaymentPlanReviewAdapter.PaymentPlanReviewModule.PaymentPlanReviewModuleData(
                    keyWithPlus, siStr + " + monthly bill amount"
                )
            )
        }


        // The row data objects are bound by the PaymentPlanReviewAdapter registered under key 2,
        // and DelegateAdapter receives this registry together with the rows.
        val registry = ViewTypeRegistry<Any>()
        registry.register(
            2,
            app.billing.view.PaymentPlanReviewAdapter()
        )

        val adapter = DelegateAdapter(adapterArray, registry)

        requireView().findViewById<RecyclerView>(R.id.rcvReviewItems)?.adapter = adapter


        requireView().findViewById<SCMTextView>(R.id.tvAmount)?.let {
            // The total comes from the first frequency option, the same one the rows use.
            it.text = formatAmount(paymentPlanData?.plan?.frequencyOptions?.firstOrNull()?.reference.parseDoubleOrDefault())
        }

    }

    override fun initViewModel() {
        ViewModelProvider(this).get(PlaceholderViewModel::class.java)
    }

    override fun getTitle(): String? {
        return "Review & Confirm"
    }

    override fun refreshData() {

    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes priority over the host context; the safe cast leaves listener
        // null instead of throwing when the context is not a ReviewCallback.
        listener = if (parentFragment is ReviewCallback) {
            parentFragment as ReviewCallback
        } else {
            context as? ReviewCallback
        }
        if (getScreenData() is EnrollPaymentPlanData) {
            paymentPlanData = getScreenData() as EnrollPaymentPlanData
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Implemented by the parent fragment or the host activity to move forward or back from this
     * review step.
     */
    interface ReviewCallback {
        fun onContinue()
        fun onBack()
    }


}
