/*
 * Runs a two-step auto-pay enrollment or edit flow inside child fragments and then submits the
 * result to a billing service. Step one is placed in the container, reports forward or back
 * through onPageChange, and showReviewStep stacks a review fragment whose rows are serialized to
 * JSON. When the review fragment calls onReviewComplete, buildEnrollmentData turns the shared
 * enrollState into a request, sent as an update or as a new enrollment. stepNumber, the child back
 * stack and currentFragment move together, and updateStepper must follow each change so the
 * stepper header matches the visible fragment.
 */
package app.billing4

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account3.LinkedAccount
import app.directdebit.viewmodel.AutoPayViewModel
import app.mediapicker.DispatchingObserver
import app.mediapicker.DispatchingObserver2
import app.payment.PaymentMethodState
import app.ui.BaseFragment
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import app.ui.ValueSupplier
import account.session.AppHelpers.Helper as AppHelpers
import account.session.DateUtils2
import account.session.SessionManager
import account.session.ThemeHelper
import account.session.isTrue
import account.session.trimmedOrEmpty
import account.session.isBlank
import account.session.doubleValueOrZero
import account.session.orEmptyList
import session.AccountSession
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import formatting.CurrencyFormatter
import io.paperdb.Paper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.json.JSONArray as JsonArray
import org.json.JSONObject as JsonObject
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import prefs.PreferenceStore
import review.ReviewItem

class AutoPayEnrollFragment : BaseFragment(), ActionCallback, ReviewAutoPayDetailsFragment.ReviewCallback, ValueSupplier {

    private lateinit var viewModel: AutoPayViewModel

    /**
     * Shared state for both steps, exposed through getValue. Several fields carry flow data:
     * isLoading is the edit flag, note is the pay-date choice, and title feeds RecPaymentDate.
     */
    var enrollState: PaymentMethodState? = PaymentMethodState()
    /**
     * One-based index of the visible step. It goes up in showReviewStep and down in popStep, and
     * isBackEnabled reads it.
     */
    private var stepNumber = 1
    // Id of the selected card or bank account, sent as "PayId"
    private var payId: String? = null
    // Fragment currently shown in the step container
    private var currentFragment: Fragment? = null

    override fun goBack() {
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

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
    }

    /**
     * Each result stream is dispatched back to this fragment with its own integer code, so the
     * codes must stay distinct.
     */
    override fun setObservers() {
        viewModel.paymentResult.observe(this, LiveDataDispatcher(this, 8))

        viewModel.cancelPaymentResult.observe(this, DispatchingObserver(this, 7))

        val resultObserver = DispatchingObserver2(this, 6)
        viewModel.resultData.observe(this, resultObserver)
    }

    override fun getValue(): Any? = enrollState

    // ── Lifecycle ─────────────────────────────────────────────────────────
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_enroll, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeHelper.setupStepper(view, SCMStepper.Step.TWO, SCMStepper.Step.ONE, childFragmentManager)

        // The stepper background and title colors come from theme attributes. If an attribute does
        // not resolve to an inline color value, for example a reference or an unresolved
        // attribute, white is used.
        val stepperContainer = getCachedView(R.id.layStepperContainer) as LinearLayout
        val backgroundValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.uiBackgroundGrey, backgroundValue, true)
        stepperContainer.setBackgroundColor(
            if (backgroundValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) backgroundValue.data else Color.WHITE
        )
        val stepperTitle = getCachedView(R.id.txt_stepper_title) as SCMTextView
        val textColorValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.scmStepperTextColor, textColorValue, true)
        stepperTitle.setTextColor(
            if (textColorValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) textColorValue.data else Color.WHITE
        )

        // isLoading carries the "com.pelnelio.scm.isEdit" flag. It later picks the edit title, the
        // update endpoint and the edit-specific fields.
        enrollState?.isLoading = arguments?.getBoolean("com.pelnelio.scm.isEdit", false).isTrue()
        // This seeds the pay date from the arguments, trimmed, or empty when the argument is
        // absent.
        enrollState?.note = arguments?.getString("com.pelnelio.scm.ni.paymentDate", "").trimmedOrEmpty()

        val stepOne = AutoPayStepOneFragment()
        // Step one gets a copy of every argument, including the edit flag and the payment date.
        stepOne.arguments = Bundle().also { b -> arguments?.let { b.putAll(it) } }
        // Step one is placed with replace and is not added to the back stack. From step one,
        // popStep therefore finds an empty stack and leaves through goBack.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, stepOne, "EnrollAutoPayStepOneFragment")
            .commit()

        currentFragment = stepOne
        updateStepper()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    // ── Actions ───────────────────────────────────────────────────────────
    override fun createHeader(): ToolbarData {
        // The resource title picks edit or enroll wording. A non-blank cached label keyed by that
        // title text replaces it.
        var title = GlobalAccess.getGlobalApplicationContext().getString(
            if (enrollState?.isLoading.isTrue()) R.string.ML_Auto_Pay_Edit else R.string.ML_Auto_Pay_Enroll
        )
        val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // Labels are not cached yet: load them on a worker thread and wait for them
            var loaded: Any? = ArrayList<Any?>(1)
            // future.get blocks the calling thread until the load task finishes. Interruption or a
            // failing task is only logged, and the header falls back to the resource title.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(LanguageLoadTask(languageCode, 3))
            executor.shutdown()
            try {
                loaded = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            loaded as List<*>
        }
        // If no label exists for the title, the lookup gives null, the blank check fails, and the
        // resource string is kept.
        val label = LanguageCache.labels[title]
        if (!label.isBlank()) {
            title = label!!
        }
        return buildHeaderWithBack(title)
    }

    fun onCancel() { popStep() }

    override fun onReviewComplete() {
        val m = enrollState?.selectedMethod
        // A pay type id of "1" selects the card id. Any other value, including a null method,
        // selects the bank account id. payId must be set here before submitRecurringPayment runs,
        // because that method force-unwraps it.
        payId = if (m?.paytypeId == "1") m?.creditCardId else m?.bankAccountID

        dismissKeyboard()

        if (enrollState?.isLoading.isTrue()) {
            // The JSON keys are copied into a map for the request client. Edit mode sends the
            // fields as multipart to the update endpoint, while a new enrollment posts them as a
            // form to the enrollment endpoint.
            val data = buildEnrollmentData()
            val params = HashMap<String, Any?>().apply {
                data.keys().forEach { key ->
                    val name = key as String
                    put(name, data.get(name))
                }
            }
            viewModel.requestClient.sendMultipart("https://srm.utility.example/R1CISAPI/api/v1/SetAutopayUpdate", "IL-CX_054", params)
        } else {
            val data = buildEnrollmentData()
            val params = HashMap<String, Any?>().apply {
                data.keys().forEach { key ->
                    val name = key as String
                    put(name, data.get(name))
                }
            }
            viewModel.requestClient.sendPostForm("https://srm.utility.example/R1CISAPI/api/v1/SetAutopayEnrollment", "IL-CX_052", params)
        }
    }

    /**
     * Returns true when the back press was used to go back one step. It returns false on step one,
     * so the caller handles the press itself.
     */
    override fun isBackEnabled(): Boolean {
        if (stepNumber > 1) { popStep(); return true }
        return false
    }

    /**
     * When the back stack is empty, the fragment leaves instead of changing the step, so
     * stepNumber never drops below the value shown.
     */
    fun popStep() {
        if (childFragmentManager.backStackEntryCount > 0) {
            stepNumber--
            childFragmentManager.popBackStack()
            updateStepper()
        } else goBack()
    }

    fun showReviewStep() {
        // For example, from step one stepNumber goes from 1 to 2 before updateStepper runs, giving
        // the header "Step 2: …".
        stepNumber++
        val items = arrayListOf(
            ReviewItem(getString(R.string.scm_payment_method_bank), AppHelpers.getLocalizedResourceString(R.string.ML_Payment_Method), enrollState?.selectedMethod?.paymentDescription.trimmedOrEmpty()),
        )
        // Account codes beginning with "PA" in any case get no pay-date row. These rows match the
        // last rows that buildReviewItems produces.
        if (!AppHelpers.getAccountCode(true).startsWith("PA", true)) {
            // In edit mode the date comes straight from the arguments. Otherwise it is the note
            // held in enrollState, or empty when that is null.
            val payDate = if (enrollState?.isLoading.isTrue()) arguments?.getString("com.pelnelio.scm.ni.paymentDate", "").trimmedOrEmpty() else enrollState?.note ?: ""
            items.add(ReviewItem(getString(R.string.scm_calendar), AppHelpers.getLocalizedResourceString(R.string.ML_Billing_lbl_PayDate), payDate))
        }

        val step2Fragment = ReviewAutoPayDetailsFragment()
        // Review rows travel to the review fragment as one JSON string under
        // "com.pelnelio.scm.REVIEW_ITEMS".
        val jsonArray = JsonArray()
        for (item in items) {
            val itemJson = JsonObject()
            itemJson.put("icon", item.icon)
            itemJson.put("title", item.title)
            itemJson.put("sub_title", item.subTitle)
            itemJson.put("KEY_SUB_PAYMENT_PLAN", item.isSubPaymentPlan)
            itemJson.put("KEY_IS_PAYMENT", item.isPayment)
            jsonArray.put(itemJson)
        }
        step2Fragment.arguments = Bundle().apply { putString("com.pelnelio.scm.REVIEW_ITEMS", jsonArray.toString()) }

        // The review step is added on top of step one. It joins the back stack only when a child
        // fragment already exists, and that is the entry popStep later pops.
        childFragmentManager.beginTransaction().add(R.id.fragmentContainer, step2Fragment, "ReviewAutoPayDetailsFragment")
            .also { if (!childFragmentManager.fragments.isNullOrEmpty()) it.addToBackStack("ReviewAutoPayDetailsFragment") }.commit()

        currentFragment = step2Fragment
        updateStepper()
    }

    fun updateStepper() {
        (currentFragment as? BudgetDataHolder)?.let { getCachedView(R.id.txt_stepper_title)?.let { t -> (t as SCMTextView).text = "Step $stepNumber: ${it.title.trimmedOrEmpty()}" } }
        (getCachedView(R.id.stepper) as SCMStepper?)?.setCurrentStateNumber(SCMStepper.toStateNumber(stepNumber))
    }

    // ── API ───────────────────────────────────────────────────────────────
    fun submitRecurringPayment(type: String?) {
        if (type == "ENROLL_AUTOPAY") {
            dismissKeyboard()
            val recPaymentDate = enrollState?.title!!
            val payTypeId = enrollState?.selectedMethod?.paytypeId!!
            val selectedPayId = payId!!
            viewModel.requestClient.sendPostForm(
                "Billing/SetAccountRecurringPayment", "ENROLL_AUTOPAY",
                hashMapOf<String, Any?>(
                    "AccountNumber" to (AppHelpers.getSelectedAccount()?.defaultAccountNumber ?: ""),
                    "PayTypeId" to payTypeId,
                    "PayId" to selectedPayId,
                    "RecPaymentDate" to recPaymentDate,
                    "UtilityAccountNumber" to (AppHelpers.getSelectedAccount()?.utilityAccountNumber ?: ""),
                    "LanguageCode" to AppHelpers.getLanguageCode(),
                    "PaymentConfigID" to 1,
                    "UserID" to (AppHelpers.getSelectedAccount()?.userId ?: ""),
                ),
            )
        }
    }


    fun buildEnrollmentData(): JsonObject  {
        val jsonObject = JsonObject()
        // A missing "linkedAccounts" entry in storage gives an empty list, so the session account
        // can stay null and customerAccountId then goes in as null.
        val linkedAccounts = Paper.book().read<java.util.ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
        // Without a selected account, prefer the default linked account, then the first one
        if (AccountSession.selectedLinkedAccount == null) {
            AccountSession.selectedLinkedAccount = linkedAccounts.firstOrNull { it.starred }
        }
        if (AccountSession.selectedLinkedAccount == null) {
            AccountSession.selectedLinkedAccount = linkedAccounts.firstOrNull()
        }
        jsonObject.put("customerAccountId", AccountSession.selectedLinkedAccount?.customerAccountId)

        // For NI, the note text picks the flag: "Due Date" gives true and "5 days prior to bill
        // due date" gives false. Any other note leaves the key out. Here the code must equal "PA"
        // exactly, while the review rows test a case-insensitive prefix.
        if (AppHelpers.isNI()) {
            if (enrollState?.note == "Due Date")
                jsonObject.put("autopayUseBillDueDate", true)
            else if (enrollState?.note == "5 days prior to bill due date")
                jsonObject.put("autopayUseBillDueDate", false)
        } else if (AppHelpers.getAccountCode(true) == "PA") {
            jsonObject.put("autopayUseBillDueDate", false)
        } else
        jsonObject.put("autopayUseBillDueDate", true)

        // The plan amount is sent as a string, for example "0.0" when the dashboard has no plan.
        if (enrollState?.isSelected.isTrue())
            jsonObject.put("paymentAmount", SessionManager.getDashboardData()?.account?.paymentPlan?.amount.doubleValueOrZero().toString())

        val checkPaymentRequest = JsonObject()
        // The isValid and edit flags together pick the fields. Not valid in edit mode sends
        // account and routing numbers. Not valid for a new enrollment sends only the eftKey. Valid
        // sends account and routing numbers. accountType is sent in all three cases.
        if (!enrollState?.isValid.isTrue()) if (enrollState?.isLoading.isTrue()) {
            checkPaymentRequest.put("accountNumber", enrollState?.selectedMethod?.bankAccount.trimmedOrEmpty())
            checkPaymentRequest.put("routingNumber", enrollState?.selectedMethod?.bankRoutingNumber.trimmedOrEmpty())
        } else {
            checkPaymentRequest.put("eftKey", enrollState?.selectedMethod?.eftKey.trimmedOrEmpty())
        }

        if (enrollState?.isValid.isTrue()) {
            checkPaymentRequest.put("accountNumber", enrollState?.selectedMethod?.bankAccount.trimmedOrEmpty())
            checkPaymentRequest.put("routingNumber", enrollState?.selectedMethod?.bankRoutingNumber.trimmedOrEmpty())
        }
        checkPaymentRequest.put("accountType", enrollState?.selectedMethod?.achTypeDesc.trimmedOrEmpty())
        jsonObject.put("checkPaymentCreateRequest", checkPaymentRequest)

        return jsonObject
    }

    fun buildReviewItems(): ArrayList<ReviewItem> {
        val reviewItems = arrayListOf<ReviewItem>()
        // Three immediate-payment rows, for method, today's date and plan amount, are shown first
        // only for a new enrollment with isSelected set. An edit never shows them.
        if (enrollState?.isSelected.isTrue()) if (!enrollState?.isLoading.isTrue()) {
            reviewItems.add(ReviewItem(getString(R.string.scm_payment_method_bank), AppHelpers.getLocalizedResourceString(R.string.ML_Payment_Method), enrollState?.selectedMethod?.paymentDescription.trimmedOrEmpty(), isPayment = true))
            reviewItems.add(ReviewItem(getString(R.string.scm_payment_method_bank), AppHelpers.getLocalizedResourceString(R.string.ML_Payment_Date), getLabel(R.string.ML_Today) + "\n" + DateUtils2.getCurrentDate("MMM dd, yyyy"), isPayment = true))
            reviewItems.add(ReviewItem(getString(R.string.scm_payment_method_bank), AppHelpers.getLocalizedResourceString(R.string.ML_Payment_PaymentAmount), CurrencyFormatter.format(SessionManager.getDashboardData()?.account?.paymentPlan?.amount.doubleValueOrZero()), isPayment = true))
        }
        reviewItems.add(ReviewItem(getString(R.string.scm_payment_method_bank), AppHelpers.getLocalizedResourceString(R.string.ML_Payment_Method), enrollState?.selectedMethod?.paymentDescription.trimmedOrEmpty()))
        if (!AppHelpers.getAccountCode(true).startsWith("PA", true)) {
            val payDate = if (enrollState?.isLoading.isTrue()) arguments?.getString("com.pelnelio.scm.ni.paymentDate", "").trimmedOrEmpty() else enrollState?.note ?: ""
            reviewItems.add(ReviewItem(getString(R.string.scm_calendar), AppHelpers.getLocalizedResourceString(R.string.ML_Billing_lbl_PayDate), payDate))
        }
        return reviewItems
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks up views by id and caches them. It returns null, and caches nothing, when the view
     * hierarchy is gone or the id is absent. onDestroyView and clearViewCache empty the cache so
     * views from a destroyed hierarchy are not reused.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    companion object
}
