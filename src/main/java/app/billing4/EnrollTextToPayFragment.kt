/*
 * Runs a two-step Text to Pay enrollment inside one fragment. A PaymentDetailsFragment collects
 * the data, a ReviewDetailsFragment lists it, and a success dialog then ends the activity. The
 * step counter, currentFragment and the child manager's back stack move together. showReviewStep
 * takes enrollData from the current child, pushes the review page and raises step. popStep goes
 * back one level and hands enrollData back, or finishes the activity when nothing is stacked.
 * Terms and one review title are localized, waiting on a background label load when the cache is
 * empty.
 */
package app.billing4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.data.OnConfirmListener
import app.directdebit.viewmodel.NoOpViewModel
import app.velvevan.ReviewDetailsFragment
import app.payment.SelectedPaymentMethod
import app.query.UtilityDataQuery
import app.account2.AppSettings
import app.success2.SuccessArgsBuilder
import app.success2.SuccessDialogFragment
import app.ui.BaseFragment
import app.ui.ToolbarData
import account.session.CommonUtils
import account.session.ThemeHelper
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import review.ReviewItem
import callbacks.ActionCallback
import callbacks.BudgetCallbacks
import app.budget.BudgetDataHolder
import tasks.LanguageLoadTask
import language.LanguageCache
import prefs.PreferenceStore
import logging.ErrorLogger
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Implements ActionCallback and ReviewDetailsFragment.ReviewCallback; the overrides below send
 * their events to popStep, showReviewStep or the success dialog.
 */
class EnrollTextToPayFragment : BaseFragment(), ActionCallback, ReviewDetailsFragment.ReviewCallback {

    /**
     * Counts from 1: 1 is the payment details page and 2 the review page; updateStepper copies it
     * into the stepper widget.
     */
    var step = 1

    /**
     * Filled by getData when the current child is a BudgetCallbacks; while it is null, every
     * review value falls back to an empty string.
     */
    var enrollData: SelectedPaymentMethod? = null

    /**
     * Past the first step, back pops the review page and returns true to show it was handled; on
     * step 1 it returns false and the host handles back.
     */
    override fun isBackEnabled(): Boolean {
        if (step > 1) {
            popStep()
            return true
        }
        return false
    }

    override fun onNextClicked() {
        context?.let { context ->

            val args = SuccessArgsBuilder().apply {
                // The review rows are rebuilt from enrollData at the moment Next is pressed.
                setItems(buildReviewItems())
                setTransactionId("Confirmation#: 0000888")
                setStatusLabel("Success!")
                setTransactionMessage("Thank you! " + "You have successfully enrolled in Text to Pay")
            }.build()
            // Confirming the dialog finishes the hosting activity; nothing is shown if the
            // fragment has no context.
            SuccessDialogFragment.show(
                fragmentManager, args,
                OnConfirmListener {
                    activity?.finish()
                },
                null
            )
        }
    }

    override fun goBack() {
        // The qualified super call picks BaseFragment's implementation among the supertypes that
        // declare this member.
        super<BaseFragment>.goBack()
    }

    override fun showError(message: String) {
        super<BaseFragment>.showError(message)
    }

    /**
     * Step one reports through ActionCallback: forward opens the review step, back pops a step.
     */
    override fun onPageChange(isLoading: Boolean, isNext: Boolean) {
        if (isNext) showReviewStep() else popStep()
    }

    /**
     * Cancel acts like back: from the review page it returns to step 1, and on step 1 it finishes
     * the activity.
     */
    override fun onCancelClicked() {
        popStep()
    }

    /**
     * Saves the child's data and then pops; on step 1 the back stack is empty, so popStep finishes
     * the activity.
     */
    fun onStepOneComplete() {
        val current = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (current is BudgetCallbacks) {
            enrollData = current.getData() as SelectedPaymentMethod?
        }
        popStep()
    }

    fun showReviewStep() {
        val current = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (current is BudgetCallbacks) {
            enrollData = current.getData() as SelectedPaymentMethod?
        }
        // step is raised before the transaction so that updateStepper shows step 2.
        step++
        val items = buildReviewItems()
        val reviewStepper = ReviewDetailsFragment.newInstance("ENROLL_TEXT_TO_PAY", items)
        // add, not replace, keeps the payment page in the container under the review page, so
        // popping the back stack shows it again.
        childFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, reviewStepper, "ReviewDetailsFragment")
            .apply {
                // The entry is stacked only if the container already holds a fragment; without it,
                // popStep would find an empty back stack and finish the activity.
                if (childFragmentManager.fragments.isNotEmpty()) {
                    addToBackStack("ReviewDetailsFragment")
                }
            }
            .commit()
        // Set directly because commit runs later, and findFragmentById could still return the
        // previous page.
        currentFragment = reviewStepper
        updateStepper()
    }

    override fun clearViewCache() {
    }

    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack("Enroll in Text to Pay")
    }

    override fun initViewModel() {
        // Creates or fetches this fragment's NoOpViewModel; the returned instance is not kept.
        ViewModelProvider(this).get(NoOpViewModel::class.java)
    }

    override fun setObservers() {

    }

    /**
     * Resolves the link text, fetches the app settings and opens the terms URL in
     * SCMBrowserActivity with that text.
     */
    override fun onTncClicked() {
        var tnc = GlobalAccess.getGlobalAppContext().getString(R.string.ML_CommonTermsAndConditions)
        // The cast throws ClassCastException if the stored preference is not a String; "EN" is
        // used when nothing is stored.
        val language = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
        // Load the language labels in the background when none are cached yet
        if (LanguageCache.labels.isEmpty()) {
            val task = LanguageLoadTask(language, 3)
            // Starts as an empty list so that, when the load fails and only the error is logged,
            // the List cast below still succeeds.
            var languages: Any? = ArrayList<Any>(1)
            val languageService = Executors.newSingleThreadExecutor()
            // get() blocks the calling thread until the load ends; shutdown() right after submit
            // lets the thread stop once the task is done, and the pending future still completes.
            val languageFuture = languageService.submit(task)
            languageService.shutdown()
            try {
                languages = languageFuture.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val languageList = languages as List<*>
        }
        // Labels are keyed by the resource text; when the entry is missing or empty, the resource
        // text is kept.
        val localized = LanguageCache.labels[tnc]
        if (!CommonUtils.isEmpty(localized)) {
            tnc = localized!!
        }
        val query = UtilityDataQuery(0)
        var result: Any? = null
        // Same pattern as the label load: a one-shot executor whose result is awaited on this
        // thread.
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(query)
        service.shutdown()
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        // A failed or interrupted query leaves result null, so an empty terms and conditions value
        // is passed on.
        val get = result as AppSettings?
        val termsUrl = get?.getTermsAndCondition() ?: ""
        // context!! throws if the fragment is detached by this point.
        SCMBrowserActivity.openUrl(context!!, termsUrl, tnc, true)
    }

    //region View Handling
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }

    /**
     * The page shown in the container, set right after each transaction or read back after a
     * synchronous pop.
     */
    var currentFragment: Fragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = childFragmentManager
        ThemeHelper.setupStepper(
            view, SCMStepper.StateNumber.TWO, SCMStepper.StateNumber.ONE,
            childFragmentManager
        )
        val details = PaymentDetailsFragment()
        details.arguments = Bundle().apply {
        }

        val fragmentTransaction = fragmentManager.beginTransaction()
        val tag = "EnrollAutoPayStepOneFragment"
        // replace without addToBackStack makes the first page the root, so popStep on step 1 finds
        // no entry and finishes the activity.
        fragmentTransaction.replace(R.id.fragmentContainer, details, tag)
        if (fragmentManager.fragments.isNotEmpty()) {
        }
        fragmentTransaction.commit() // save the changes
        currentFragment = details
        updateStepper()
    }

    /**
     * Builds three rows from enrollData: phone, payment method and date; a null enrollData or a
     * null field gives an empty value.
     */
    fun buildReviewItems(): ArrayList<ReviewItem> {
        val items = arrayListOf(
            ReviewItem(
                label = getString(R.string.scm_phone),
                title = "Mobile Phone Number",
                value = ThemeHelper.formatWithMask(enrollData?.note ?: "", "###-###-####")
            ),
            ReviewItem(
                label = getString(R.string.scm_payment_method_bank),
                title = run {
                    // Same label lookup as onTncClicked, including the blocking load when the
                    // cache is empty; the last expression of the block is the title.
                    var title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_PaymentMethod)
                    val language = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                    // Load the language labels in the background when none are cached yet
                    if (LanguageCache.labels.isEmpty()) {
                        val task = LanguageLoadTask(language, 3)
                        var languages: Any? = ArrayList<Any>(1)
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(task)
                        service.shutdown()
                        try {
                            languages = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val languageList = languages as List<*>
                    }
                    val localized = LanguageCache.labels[title]
                    if (!CommonUtils.isEmpty(localized)) {
                        title = localized!!
                    }
                    title
                },
                value = enrollData?.paymentMethod?.displaylabel ?: ""
            ),
            ReviewItem(
                label = getString(R.string.scm_calendar),
                title = "AutoPay Date",
                value = enrollData?.referenceNumber ?: ""
            ),
        )
        return items
    }

    /**
     * The title line changes only when the current page is a BudgetDataHolder; for example, step 2
     * with title T shows "Step 2: T". The stepper state follows step whenever the view exists.
     */
    fun updateStepper() {
        currentFragment?.let {
            if (it is BudgetDataHolder) {
                view?.findViewById<SCMTextView>(R.id.txt_stepper_title)?.apply {
                    text = "Step $step: ${it.getTitle()}"
                }
            }
        }
        view?.findViewById<SCMStepper>(R.id.stepper)?.apply {
            setCurrentStateNumber(SCMStepper.getStateNumber(step))
        }
    }
    //endregion

    fun popStep() {
        // From step 2 the count is 1, so step drops to 1. The synchronous pop lets currentFragment
        // be read back at once, and the revealed page gets enrollData through setData when it is a
        // BudgetCallbacks. With an empty back stack, as on step 1, the activity finishes.
        if (childFragmentManager.backStackEntryCount > 0) {
            step--
            childFragmentManager.popBackStackImmediate()
            currentFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            updateStepper()
            (currentFragment as? BudgetCallbacks)?.setData(
                enrollData
            )
        } else {
            activity?.finish()
        }
    }

}

/** A review row: label is the icon glyph, value the text under the title. */
private fun ReviewItem(label: String, title: String, value: String): ReviewItem = ReviewItem(label, title, value, false)
