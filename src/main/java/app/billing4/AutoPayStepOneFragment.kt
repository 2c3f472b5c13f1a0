/*
 * Collects a payment method and an AutoPay date for an AutoPay enrollment page, stores the choices
 * in the shared PaymentMethodState page data, and then asks the host to move on. When the view is
 * created, both fields get required-value validators and click actions, the due-date options are
 * filled when isNipsco holds, and either the existing enrollment or the registered bank accounts
 * are loaded, depending on autoPayData.isLoading. The view models deliver their results through
 * the observers registered in setObservers. The enrollment result restores the last entered method
 * and the selected due-date key, and list results are appended to paymentMethods or
 * paymentOptions. Both Next buttons validate both fields before syncAutoPayData copies the choice
 * into autoPayData.
 */
package app.billing4

import account.session.AppHelpers
import account.session.hide
import account.session.isBlank
import account.session.isTrue
import account.session.show
import account.session.trimmedOrEmpty
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.address.OptionSelectionListener
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import logging.ErrorLogger
import language.LanguageCache
import tasks.LanguageLoadTask
import prefs.PreferenceStore
import app.directdebit.viewmodel.AutoPayViewModel
import app.directdebit.viewmodel.PaymentViewModel2
import app.form.InputFieldController
import app.validation.RequiredValidator
import app.payment.BankPaymentMethod
import app.payment.PaymentMethodState
import app.ui.BaseFragment
import app.ui.ClickHandler
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import app.apierror.ApiError
import form.validation.FormValidator

class AutoPayStepOneFragment : BaseFragment() , BudgetDataHolder {

    private lateinit var viewModel: AutoPayViewModel
    lateinit var payBillViewModel: PaymentViewModel2

    @JvmField
    var parentHost: ActionCallback? = null
    /**
     * Null unless onAttach found a PaymentMethodState as page data; every write below goes through
     * ?., so with null nothing is recorded.
     */
    var autoPayData: PaymentMethodState? = null
    var selectedPaymentMethod: AllPaymentMethodData? = null
    @JvmField
    var selectedOption: OptionItem? = null

    @JvmField
    var paymentMethodField: InputFieldController? = null
    @JvmField
    var dueDateField: InputFieldController? = null
    /**
     * Text restored from the enrollment result and shown in the payment-method field; it is empty
     * when the result lacks a string there.
     */
    var lastEnteredValue: String = ""
    /**
     * Key of the due-date option restored from the enrollment result; it is matched against
     * dueDateOptions keys to re-select selectedOption.
     */
    private var selectedOptionKey: String = ""
    /**
     * Each list emission from paymentMethods is appended here; nothing in this class clears it.
     */
    var paymentMethods: ArrayList<AllPaymentMethodData> =
        ArrayList()
    /**
     * Rebuilt in onViewCreated; it stays empty when isNipsco is false, and then selectedOption
     * lookups find nothing.
     */
    @JvmField
    var dueDateOptions: ArrayList<OptionItem> =
        ArrayList()
    private var paymentOptions: ArrayList<BankPaymentMethod> = ArrayList()

    /**
     * The resource text is used as the key into LanguageCache.labels, and the resource text itself
     * is kept when the cache has no non-blank label for it.
     */
    override fun getTitle(): String {
        var title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Payment_Details)
        val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
        // Loads the label cache synchronously while it is still empty.
        if (LanguageCache.labels.isEmpty()) {
            var result: Any = ArrayList<Any>(1)
            // A single-thread executor runs LanguageLoadTask for the stored language code (default
            // "EN"). shutdown lets the submitted task finish, and future.get() blocks the caller
            // until it does.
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
        val label = LanguageCache.labels[title]
        if (!label.isBlank()) {
            title = label!!
        }
        return title
    }

    override fun initViewModel() {
        // Both view models are scoped to this fragment, and the lateinit properties must be set
        // before setObservers or onViewCreated touch them.
        viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
        payBillViewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)

    }

    override fun createHeader() = null

    override fun setObservers() {
        viewModel.paymentMethods.observe(this, Observer(this::handlePaymentMethods))
        viewModel.autoPayEnrollment.observe(this, Observer(this::handleAutoPayEnroll))
        payBillViewModel.registeredBankAccounts.observe(
            this,
            Observer(this::handlePaymentOptions)
        )

        // One observer serves the error results of both view models, so a failure from either
        // hides the loader and shows its message.
        val responseObserver = handleResponseEvent()
        viewModel.resultData.observe(this, responseObserver)
        payBillViewModel.resultData.observe(this, responseObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to request code 1001 is taken. The chosen method is shown as
        // bank name, ACH type and account joined by hyphens, e.g. "Bank-Checking-1234".
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            autoPayData?.selectedMethod = PaymentMethodActivity.getSelectedPaymentMethod(data)

            autoPayData?.selectedMethod?.let {
                // isValid becomes true only when the chosen method's eftKey is blank. The field
                // text is set only when autoPayData is non-null, because the let hangs off
                // autoPayData.
                autoPayData?.isValid = it.eftKey.isBlank()
                paymentMethodField?.apply {
                    setText("${it.bankName}-${it.achTypeDesc}-${it.bankAccount}")
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentHost = changePageCallback
        if (getPageData() is PaymentMethodState) {
            autoPayData = getPageData() as PaymentMethodState
        }
    }

    /**
     * Does nothing unless isNipsco holds. While autoPayData.isLoading is true, the date field's
     * text goes to note; otherwise the selected option's key, or empty, goes to title.
     */
    fun syncAutoPayData() {
        if (isNipsco) {

            if (autoPayData?.isLoading.isTrue()) {
                autoPayData?.apply {
                    note = dueDateField?.text.toString()
                }
            } else {

                autoPayData?.title = selectedOption?.key ?: ""
            }

            // Runs after either branch, so note ends up as the selected option's label, or empty
            // when no option is selected.
            autoPayData?.note = selectedOption?.label.orEmpty()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enroll_auto_pay_step_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A controller is created only while an activity is attached; the !! throws if the layout
        // lacks the field.
        paymentMethodField = activity?.let {
            InputFieldController(it, findCachedView<ExSCMTextView>(R.id.edPaymentMethod)!!)
        }?.apply {
            setItemHint(getLocalizedString(R.string.ML_Payment_Method))
            withValidations(RequiredValidator("Please enter Payment Method.", true))
        }


        dueDateField = activity?.let {
            InputFieldController(
                it,
                findCachedView<ExSCMTextView>(R.id.edPaymentDueDate)!!
            )
        }?.apply {
            setItemHint(getLocalizedString(R.string.ML_Enroll_AutoPay_Date))
            withValidations(RequiredValidator("Please select AutoPay Date.", true))
        }


        // Runs before the options are rebuilt and writes the default date text only when isNI() is
        // false.
        updateDueDateField()
        dueDateOptions.clear()
        // Keys "1" and "2" are the values that selectedOptionKey and syncAutoPayData's title refer
        // to.
        dueDateOptions.addAll(
            buildList {
                if (isNipsco) {
                    add(
                        OptionItemImpl(
                            "1",
                            "5 days prior to bill due date"
                        )
                    )
                    add(OptionItemImpl("2", "Due Date"))
                }
            }
        )
        // Both Next buttons use the same gate. Because && short-circuits, the date field is
        // validated only after the payment method passes.
        findCachedView<SCMButton>(R.id.btnNext)?.setOnClickListener {
            if (paymentMethodField?.validate() == true && dueDateField?.validate() == true) {
                syncAutoPayData()
                parentHost?.onPageChange(true, true)
            }
        }
        findCachedView<SCMButton>(R.id.btnCancel)?.setOnClickListener { activity?.finish() }
        findCachedView<SCMButton>(R.id.btnNextStepOne)?.setOnClickListener {
            if (paymentMethodField?.validate() == true && dueDateField?.validate() == true) {
                syncAutoPayData()
                parentHost?.onPageChange(true, true)
            }
        }
        // A tap on the payment-method field goes to ClickHandler with code 13, and a tap on the
        // date field goes to PaymentClickListener with code 1.
        paymentMethodField?.setClickAction(ClickHandler(this, 13))
        dueDateField?.setClickAction(PaymentClickListener(this, 1))

        AppHelpers.Helper.getAccountCode(true)
        // The date field is hidden for account code "PA" in any letter case and shown otherwise.
        if (AppHelpers.Helper.getAccountCode(true)
                .equals("PA", ignoreCase = true)
        ) {
            findCachedView<ExSCMTextView>(R.id.edPaymentDueDate)?.hide()
        } else {
            findCachedView<ExSCMTextView>(R.id.edPaymentDueDate)?.show()
        }


        // With an empty selectedOptionKey, only an option whose key is empty would match.
        selectedOption = dueDateOptions.firstOrNull { it.key == selectedOptionKey }

        dismissKeyboard()


        // Loading mode fetches the stored enrollment, which handleAutoPayEnroll applies to the
        // fields; otherwise the registered bank accounts are fetched into paymentOptions.
        if (autoPayData?.isLoading.isTrue()) {
            viewModel.fetchAutoPayEnrollment()

        } else {

            payBillViewModel.fetchRegisteredBankAccounts()
        }

    }

    /**
     * When isNI() is false, the date field gets fixed text: "5 days prior to bill due date" for
     * the trimmed account code "PA" and "Due Date" otherwise. That text is also stored as
     * autoPayData's note.
     */
    fun updateDueDateField() {
        if (!AppHelpers.Helper.isNI()) {
            dueDateField?.setText(
                if (AppHelpers.Helper.getAccountCode(true).trimmedOrEmpty() == "PA")
                    "5 days prior to bill due date"
                else
                    "Due Date"
            )
            autoPayData?.note = dueDateField?.text.toString()
            if (AppHelpers.Helper.getAccountCode(true)
                    .trimmedOrEmpty() == "PA"
            ) {
            }
        }
    }

    /**
     * Fetches only for the tag "GET_PAYMENT_METHOD_TAG", and missing selected-account values are
     * sent as empty strings; the result arrives through handlePaymentMethods.
     */
    fun requestPaymentMethod(tag: String?) {
        if ("GET_PAYMENT_METHOD_TAG" == tag) {
            dismissKeyboard()
            viewModel.getPaymentMethods(
                AppHelpers.Helper.getSelectedAccount()?.userId ?: "",
                AppHelpers.Helper.getSelectedAccount()?.utilityAccountNumber ?: "",
                AppHelpers.Helper.getSelectedAccount()?.accountNumber ?: ""
            )

        }
    }

    /**
     * Expects a map with string values under "LastEnteredValue" and "SelectedOptionKey". Any other
     * shape is ignored, and a missing or non-string value becomes empty.
     */
    private fun handleAutoPayEnroll(data: Any?) {
        if (data is Map<*, *>) {
            lastEnteredValue = data["LastEnteredValue"] as? String ?: ""
            selectedOptionKey = data["SelectedOptionKey"] as? String ?: ""
            selectedOption = dueDateOptions.firstOrNull { it.key == selectedOptionKey }
            paymentMethodField?.setText(lastEnteredValue)
        }
    }

    /**
     * Keeps only the BankPaymentMethod items of a list emission; non-list data is ignored.
     */
    private fun handlePaymentOptions(data: Any?) {

        if (data is List<*>) {

            data.forEach {
                if (it is BankPaymentMethod) {
                    paymentOptions.add(it)
                }
            }

        }
    }

    /**
     * Keeps only the AllPaymentMethodData items of a list emission and appends them without
     * clearing earlier ones.
     */
    private fun handlePaymentMethods(data: Any?) {

        if (data is List<*>) {

            data.forEach {
                if (it is AllPaymentMethodData) {
                    paymentMethods.add(it)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cache holds views of the destroyed hierarchy, so it is emptied to drop those
        // references.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks up each id once and caches it; a miss returns null without caching, and a wrong T
     * fails with ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> AutoPayStepOneFragment.findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached as T
    }

    /**
     * The chosen option becomes selectedOption, and its label, or empty, is shown in the date
     * field; syncAutoPayData reads it later.
     */
    @JvmField
    val optionListener: OptionSelectionListener = object : OptionSelectionListener {
        override fun onOptionSelected(selected: OptionItem) {
            selectedOption = selected
            dueDateField?.setText(selected.label ?: "")
        }

    }

    /**
     * The due-date choice (five days prior or the due date itself) is offered on the NIPSCO brand.
     */
    private val isNipsco: Boolean
        get() = AppHelpers.Helper.isNI()

    /**
     * Errors of either view model close the loader and show their message.
     */
    private fun handleResponseEvent(): Observer<ApiError> = Observer { error ->
        hideLoader()
        error?.message?.let { showError(it) }
    }

    /**
     * Checks the field's rules now; their messages go onto the field.
     */
    private fun InputFieldController.validate(): Boolean {
        // valid changes only if FormValidator calls a listener before validate returns; otherwise
        // false is returned.
        var valid = false
        FormValidator(context, null).setListener(object : FormValidator.ValidationListener {
            override fun onValidationErrors(list: List<String>) {
                valid = false
            }

            override fun onValidationSuccess(list: List<String>) {
                valid = true
            }
        }).validate(validator)
        return valid
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Entry point for Java callers; it does the same as calling syncAutoPayData on the
         * instance.
         */
        @JvmStatic
        fun syncAutoPayData(fragment: AutoPayStepOneFragment) = fragment.syncAutoPayData()
    }

}

/** The option's id (the due-date option key "1" or "2"). */
private val OptionItem.key: String?
    get() = optionId

/** The option's text as shown in the field. */
private val OptionItem.label: String?
    get() = title
