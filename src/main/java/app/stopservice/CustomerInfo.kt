package app.stopservice

import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.trimmedOrEmpty
import adapter.ListItem
import adapter.ViewTypeRegistry
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.account.model.FormField
import app.account.model.FormSection
import app.account.model2.Address
import app.account.model2.CustomerAccount
import app.account.model2.MailingAddress
import app.account3.ServiceInfo
import app.apierror.ApiError
import app.dynamicform.CalendarFieldAdapter
import app.dynamicform.CheckboxCellDelegate
import app.dynamicform.DisclaimerDelegate
import app.dynamicform.InputDelegate
import app.dynamicform.InputFieldDelegate
import app.dynamicform.LabelDelegate
import app.dynamicform.PhoneDelegate
import app.dynamicform.RadioGroupModuleAdapter
import app.dynamicform.ReviewItemAdapter
import app.dynamicform.SelectCellAdapter
import app.dynamicform.SelectDelegate
import app.registration4.AccountValidationAdapter
import app.registration4.FormCallbacks
import app.services.vm.UtilityServiceViewModel
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.module.common.model.SCMCountry
import com.pelnelio.scm.module.common.model.SCMState
import logging.ErrorLogger
import org.json.JSONObject
import review.ReviewItem

/**
 * Base of the service request screens (stop, start and transfer of service): a form loaded as
 * sections, shown one section (step) at a time in a list of delegate rows. The subclass supplies
 * the sections, the visibility of each field, the review rows and the callbacks of the row types;
 * this class keeps the fields, builds the rows of a step and offers the lookups and the error
 * dialogs the steps share.
 *
 * The Kotlin and the Java screens name the same hooks differently (createX or getX); each create
 * hook falls back to its get hook, so a subclass overrides whichever name it uses.
 */
abstract class CustomerInfo : BaseFragment() {

    /** The form's sections, one per step. */
    @JvmField
    val registrationForms = ArrayList<FormSection>()

    /** The rows of the current step: the list the screen's DelegateAdapter is built over. */
    @JvmField
    val fieldItems = ArrayList<ListItem>()

    @JvmField
    val displayItems: ArrayList<ListItem> = fieldItems

    /** The fields of the current step, in row order. */
    @JvmField
    val visibleFields = ArrayList<FormField>()

    @JvmField
    val currentFields: ArrayList<FormField> = visibleFields

    /** Every field of the form by id, as registered through addFields. */
    @JvmField
    val fieldsById = LinkedHashMap<String, FormField>()

    /** The state options of the address pickers, and the street prefix and suffix options. */
    @JvmField
    val stateOptions = ArrayList<OptionItem>()

    @JvmField
    val standardPrefixOptions = ArrayList<OptionItem>()

    @JvmField
    val prefixOptions: ArrayList<OptionItem> = standardPrefixOptions

    @JvmField
    val standardSuffixOptions = ArrayList<OptionItem>()

    @JvmField
    val suffixOptions: ArrayList<OptionItem> = standardSuffixOptions

    @JvmField
    var countries: ArrayList<SCMCountry> = ArrayList()

    @JvmField
    var states: ArrayList<SCMState> = ArrayList()

    /** The answers recorded when a step is left, by the index of the step entered. */
    @JvmField
    val stepValues = LinkedHashMap<Int, JSONObject>()

    /** The kind of request ("Stop", "Start", ...), named in the log and the recorded steps. */
    @JvmField
    var flowType: String = ""

    /** The last failed request and the attempt it was, kept by handleApiError. */
    var lastApiError: ApiError? = null
    var lastFailedAttempt: Int = 0

    /** Verifications the server refused (IL-CX_009); from the third the service phone is shown. */
    @JvmField
    var failedAttempts: Int = 0

    /** The same count of refused verifications, under the name the start flow's error observer uses. */
    var maxVerificationFailureCount: Int
        get() = failedAttempts
        set(value) {
            failedAttempts = value
        }

    /** The utility (ldc) the request is for. */
    open var stateCode: String = AppHelpers.defaultStateCode(true)

    lateinit var utilityViewModel: UtilityServiceViewModel

    // region Hooks of the subclasses

    abstract fun getLifecycleOwner(): LifecycleOwner

    /** Creates the view models; runs from onCreate. */
    abstract fun initViewModels()

    /** Observes the view models; runs from onCreate, after initViewModels. */
    open fun observeViewModels() {
        observeData()
    }

    open fun observeData() {
    }

    open fun getLdc(): String = stateCode

    open fun getRegistrationViewModel(): UtilityServiceViewModel? = getViewModel()

    open fun getViewModel(): UtilityServiceViewModel? =
        if (this::utilityViewModel.isInitialized) utilityViewModel else null

    open fun createToolbar(): ToolbarData? = getToolbarData()

    open fun getToolbarData(): ToolbarData? = buildHeaderWithBack(flowType)

    /** True when the back press was used to step back. */
    open fun handleBackPress(): Boolean = false

    open fun isStepperEnabled(): Boolean = true

    open fun isBusinessCustomer(): Boolean = false

    /** The account whose deposit a deposit row shows; null when none is known. */
    open fun getBillingSummary(data: FormField): CustomerAccount? = null

    /** False hides a field of the current step. */
    open fun isFieldVisible(data: FormField): Boolean = true

    open fun createSearchCallback(): InputDelegate.InputCallback? = getSearchCallback()

    open fun getSearchCallback(): InputDelegate.SearchCallback? = null

    open fun getChooserListener(): SelectCellAdapter.SelectDelegate? = getOptionCallbacks()

    open fun getOptionCallbacks(): SelectCellAdapter.SelectDelegate? = null

    open fun createMovementCallback(): RadioGroupModuleAdapter.OnRadioGroupSelectionChanged? = getRadioCallback()

    open fun getRadioCallback(): RadioGroupModuleAdapter.RadioCallback? = null

    open fun createDateCallback(): CalendarFieldAdapter.SelectDateCallback? = getDateCallback()

    open fun getDateCallback(): CalendarFieldAdapter.DateCallback? = null

    open fun createOptionsProvider(): SelectDelegate.SelectDelegateCallback? = getSelectDelegateCallback()

    open fun getSelectDelegateCallback(): SelectDelegate.SelectDelegateCallback? = null

    open fun createRefreshCallback(): CheckboxCellDelegate.OnSelectionChangedListener? = getCheckboxCallback()

    open fun getCheckboxCallback(): CheckboxCellDelegate.CheckboxCallback? = null

    open fun getFormCallback(): FormCallbacks.CalendarDateCallback? = getCalendarDateCallback()

    open fun getCalendarDateCallback(): FormCallbacks.CalendarDateCallback? = null

    open fun getNavigationHandler(): ReviewItemAdapter.ReviewItemClickListener? = getReviewClickCallback()

    open fun getReviewClickCallback(): ReviewItemAdapter.ItemClickCallback? = null

    /** The review row shown for a field of type listItem. */
    open fun createReviewItem(field: FormField): ReviewItem = getReviewItem(field)

    open fun getReviewItem(field: FormField): ReviewItem {
        val source = findField(field.reviewKey)
        return ReviewItem(getLabelText(field.labelKey), field.description, source?.getSavedResponse()?.value.trimmedOrEmpty())
    }

    // endregion

    // region Lifecycle

    override fun initViewModel() {
        initViewModels()
    }

    override fun setObservers() {
        observeViewModels()
    }

    override fun createHeader(): ToolbarData? = createToolbar()

    override fun isBackEnabled(): Boolean = handleBackPress()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFormState()
    }

    // endregion

    // region Fields

    /** Registers the fields, and the options and sub-forms below them, by id. */
    fun addFields(fields: List<FormField>) {
        for (field in fields) {
            fieldsById[field.id] = field
            field.dataItems?.let { addFields(it) }
            field.subForm?.let { addFields(it) }
        }
    }

    fun registerFields(fields: ArrayList<FormField>) = addFields(fields)

    /** The registered field with this id, or null. */
    fun findFieldByKey(key: String?): FormField? = fieldsById[key.trimmedOrEmpty()]

    fun findField(key: String?): FormField? = findFieldByKey(key)

    fun findFieldByName(name: String?): FormField? = findFieldByKey(name)

    fun findFormField(key: String?): FormField? = findFieldByKey(key)

    fun getExtendedForm(key: String?): FormField? = findFieldByKey(key)

    /** The first field with this id in the sections, looking into options and sub-forms too. */
    fun findField(key: String?, forms: List<FormSection>): FormField? {
        for (section in forms) {
            val found = section.fields?.let { findIn(key.trimmedOrEmpty(), it) }
            if (found != null) return found
        }
        return null
    }

    fun findFieldIn(key: String?, forms: List<FormSection>): FormField? = findField(key, forms)

    private fun findIn(key: String, fields: List<FormField>): FormField? {
        for (field in fields) {
            if (field.id == key) return field
            field.dataItems?.let { findIn(key, it) }?.let { return it }
            field.subForm?.let { findIn(key, it) }?.let { return it }
        }
        return null
    }

    /**
     * The fields of a section to show, in order: visible fields only; a radio group or a checked
     * checkbox is followed by the sub-form of its answer, and a list is replaced by its items.
     */
    fun collectFields(section: FormSection): ArrayList<FormField> = collectVisible(section.fields.orEmpty())

    fun getVisibleFields(section: FormSection): ArrayList<FormField> = collectFields(section)

    private fun collectVisible(fields: List<FormField>): ArrayList<FormField> {
        val result = ArrayList<FormField>()
        for (field in fields) {
            if (!isFieldVisible(field)) continue
            when (field.type) {
                "list" -> result.addAll(collectVisible(field.dataItems.orEmpty()))
                "radiogroup" -> {
                    result.add(field)
                    val answer = field.getSavedResponse().id.trimmedOrEmpty()
                    field.dataItems.orEmpty().firstOrNull { it.id == answer }?.subForm?.let {
                        result.addAll(collectVisible(it))
                    }
                }
                "checkbox" -> {
                    result.add(field)
                    if (field.getSavedResponse().value.trimmedOrEmpty() == "1") {
                        field.subForm?.let { result.addAll(collectVisible(it)) }
                    }
                }
                else -> {
                    result.add(field)
                    if (!field.subForm.isNullOrEmpty() && field.getSavedResponse().id.trimmedOrEmpty().isNotEmpty()) {
                        result.addAll(collectVisible(field.subForm))
                    }
                }
            }
        }
        return result
    }

    /** One row per field, of the delegate that shows its type. */
    fun buildItems(fields: List<FormField>): ArrayList<ListItem> {
        val rows = ArrayList<ListItem>()
        for (field in fields) {
            rows.add(
                when (field.type) {
                    "input", "autocomplete", "email", "number" ->
                        InputDelegate.InputModule.InputModuleData(field, createSearchCallback())
                    "password" -> InputFieldDelegate.InputModule.InputModuleData(field)
                    "dob", "date" -> CalendarFieldAdapter.CalendarModule.CalendarModuleData(
                        field, childFragmentManager, createDateCallback(), null, 0
                    )
                    // An appointment calendar needs the screen's limits; without them it is a
                    // plain date field.
                    "calendar", "appointmentDate" -> getFormCallback()?.let { FormCallbacks.CalendarModule.ModuleData(field, it) }
                        ?: CalendarFieldAdapter.CalendarModule.CalendarModuleData(field, childFragmentManager, createDateCallback(), null, 0)
                    "phone" -> PhoneDelegate.PhoneModule.PhoneModuleData(field, childFragmentManager)
                    "checkbox" -> CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(field, createRefreshCallback())
                    "radiogroup" -> RadioGroupModuleAdapter.RadioGroupModule.RadioGroupData(field, createMovementCallback())
                    "select" -> SelectDelegate.SelectModule.SelectModuleData(field, createOptionsProvider(), childFragmentManager)
                    "chooser" -> SelectCellAdapter.Module.ModuleData(field, getChooserListener(), childFragmentManager)
                    "listItem" -> ReviewItemAdapter.ReviewModule.ReviewModuleData(createReviewItem(field), field)
                    "disclaimerControl" -> DisclaimerDelegate.DisclaimerModule.DisclaimerModuleData(field)
                    "accountValidation" -> AccountValidationAdapter.AccountModule.RegistrationOptionData(field)
                    else -> LabelDelegate.LabelModule.LabelModuleData(field)
                }
            )
        }
        return rows
    }

    fun buildDisplayItems(fields: List<FormField>): ArrayList<ListItem> = buildItems(fields)

    /** The delegates of the row types buildItems makes, with this screen's callbacks. */
    fun createAdapterListener(): ViewTypeRegistry<List<ListItem>> {
        val registry = ViewTypeRegistry<List<ListItem>>()
        registry.register(1, InputDelegate())
        registry.register(2, RadioGroupModuleAdapter())
        registry.register(3, LabelDelegate())
        registry.register(4, CalendarFieldAdapter())
        registry.register(5, InputFieldDelegate())
        registry.register(6, PhoneDelegate())
        registry.register(7, DisclaimerDelegate())
        registry.register(8, ReviewItemAdapter(getNavigationHandler()))
        registry.register(9, CheckboxCellDelegate(CheckboxCellDelegate.ItemDataProvider { findFieldByKey(it) }, 0))
        registry.register(10, SelectDelegate())
        registry.register(11, SelectCellAdapter())
        registry.register(12, FormCallbacks())
        registry.register(13, AccountValidationAdapter())
        return registry
    }

    fun getDelegates(): ViewTypeRegistry<List<ListItem>> = createAdapterListener()

    /**
     * The first field of the list that fails its validation: a mandatory checkbox must be ticked
     * ("1"), every other field must pass AppHelpers' check. -1 when all pass; the rows are one per
     * field, so the index is also the row to scroll to.
     */
    fun findInvalidFieldPosition(fields: List<FormField>, rows: List<ListItem>): Int {
        val context: Context = context ?: return -1
        for ((index, field) in fields.withIndex()) {
            val valid = if (field.type == "checkbox") {
                field.validation?.isMandatory != true || field.getSavedResponse().value.equals("1", true)
            } else {
                AppHelpers.Helper.validateField(field, context)
            }
            if (!valid) return minOf(index, maxOf(rows.size - 1, 0))
        }
        return -1
    }

    /** The fields of the current step, checked by findInvalidFieldPosition. */
    @JvmField
    val formFields: ArrayList<FormField> = visibleFields

    /** The rows of the current step. */
    @JvmField
    val formData: ArrayList<ListItem> = fieldItems

    /** The form's sections, as the Next buttons read them. */
    @JvmField
    val sectionFields: ArrayList<FormSection> = registrationForms

    fun findFirstErrorIndex(fields: List<FormField>, sections: List<FormSection>): Int =
        findInvalidFieldPosition(fields, fieldItems)

    /** The view with this id in the screen, or null. */
    open fun getCachedView(id: Int): View? = findCachedViewById(id)

    fun showValidationError(message: String) = showErrorMessage(message)

    /** The review title of the field with this id: its reviewTitle, else its label. */
    fun getReviewTitle(key: String?): String {
        val field = findFieldByKey(key) ?: return ""
        val title = if (field.reviewTitle.isNullOrBlank()) field.label else field.reviewTitle
        return getLabelText(title)
    }

    /** The text of an ML label key, or the key itself when there is no text for it. */
    fun getLabelText(key: String?): String = translateKey(key.trimmedOrEmpty())

    // endregion

    // region Form state

    /** Fills the picker options of the address fields; runs once the view exists. */
    open fun initFormState() {
        if (stateOptions.isEmpty()) setCountryStates(countries, states)
        if (standardPrefixOptions.isEmpty()) {
            for (code in STREET_DIRECTIONS) standardPrefixOptions.add(OptionItemImpl(code, code))
        }
        if (standardSuffixOptions.isEmpty()) {
            for (code in STREET_SUFFIXES) standardSuffixOptions.add(OptionItemImpl(code, code))
        }
    }

    /** The countries and states of the address fields; the states become the state options. */
    fun setCountryStates(countries: ArrayList<SCMCountry>, states: ArrayList<SCMState>) {
        this.countries = countries
        this.states = states
        stateOptions.clear()
        stateOptions.addAll(states)
    }

    fun trackScreen(name: String) = setFlowType(name)

    fun setFlowType(name: String) {
        flowType = name
        ErrorLogger.i("ServiceRequest", "$name service flow opened")
    }

    /**
     * Records the answers of the form when the step with index [step] is entered, with the account
     * and the service the request is for.
     */
    fun saveStepValue(step: Int, accountNumber: String, service: String) {
        val record = JSONObject()
        record.put("flow", flowType)
        record.put("accountNumber", accountNumber)
        record.put("service", service)
        for ((id, field) in fieldsById) {
            val answer = field.getSavedResponse()
            if (answer.value.trimmedOrEmpty().isNotEmpty() || answer.id.trimmedOrEmpty().isNotEmpty()) {
                record.put(id, answer.value.trimmedOrEmpty().ifEmpty { answer.id.trimmedOrEmpty() })
            }
        }
        stepValues[step] = record
    }

    fun addStep(step: Int, accountNumber: String, service: String) = saveStepValue(step, accountNumber, service)

    /** The answers the default (immediate choice) supplier still needs; the defaults go only when none. */
    @JvmField
    val missingFields = ArrayList<String>()

    fun getServiceTypeName(serviceType: String?): String = mapServiceType(serviceType)

    /** The service type as the service request expects it. */
    fun mapServiceType(serviceType: String?): String = when (serviceType.trimmedOrEmpty().uppercase()) {
        "ELECTRIC", "E" -> "Electric"
        "GAS", "G" -> "Gas"
        else -> serviceType.trimmedOrEmpty()
    }

    // endregion

    // region Errors

    /**
     * Tells the customer that the request cannot be completed online for this utility and gives
     * its phone number. With [closeScreen] OK also closes the screen.
     */
    fun showLdcError(ldc: String?, closeScreen: Boolean) {
        val activity = activity ?: return
        val phone = AppHelpers.Helper.formatPhoneNumber(AppHelpers.Helper.getCustomerServicePhone(ldc.trimmedOrEmpty()))
        val message = "We are unable to complete this request online. Please contact us at $phone and we will be happy to assist you further."
        ScmAlertDialog.show2(
            message, activity, sorryTitle,
            positiveListener = View.OnClickListener { if (closeScreen) this.activity?.finish() }
        )
    }

    fun showLdcError(ldc: String?) = showLdcError(ldc, true)

    fun setAuthorization(ldc: String?, closeScreen: Boolean) = showLdcError(ldc, closeScreen)

    fun setAuthorization(ldc: String?) = showLdcError(ldc, true)

    fun handleUnknownError(ldc: String?, closeScreen: Boolean) = showLdcError(ldc, closeScreen)

    fun handleLdcResult(ldc: String?, closeScreen: Boolean) = showLdcError(ldc, closeScreen)

    /**
     * Keeps a failed request of a step and logs it with the attempt, the account and the service
     * address it was for.
     */
    fun handleApiError(error: ApiError, attempt: Int, accountNumber: String?, serviceAddress: String?) {
        lastApiError = error
        lastFailedAttempt = attempt
        ErrorLogger.i(
            "ServiceRequest",
            "$flowType request ${error.category} failed (${error.code} ${error.errorCode}), attempt $attempt, " +
                "account ${accountNumber.trimmedOrEmpty()}, address ${serviceAddress.trimmedOrEmpty()}"
        )
    }

    fun moveToNextStep(error: ApiError, attempt: Int, accountNumber: String?, serviceAddress: String?) =
        handleApiError(error, attempt, accountNumber, serviceAddress)

    fun showServiceUnavailable(ldc: String?, closeScreen: Boolean) = showLdcError(ldc, closeScreen)

    /**
     * The request was refused for a reason the app does not know (no listed error code): the
     * customer's identity could not be verified online, so the request is completed by a person.
     * Tells the customer to call the utility's customer service; the screen stays open.
     */
    fun showManualVerification() {
        val phone = AppHelpers.Helper.formatPhoneNumber(AppHelpers.Helper.getCustomerServicePhone(getLdc()))
        showErrorDialog(
            sorryTitle,
            "We are unable to verify your information online. Please contact us at $phone and we will be happy to complete your request."
        )
    }

    /** Closes the loader left from a flow that was opened on top of this screen. */
    fun clearPendingState() = dismissDialog()

    // endregion

    // region Requests

    /** The start lookup last sent, kept for the default (immediate choice) start request. */
    var lastStartParams: HashMap<String, Any>? = null

    /** The requests the Next buttons send through the service view model. */
    open inner class ServiceRequester {
        /** The type and name of the account (GET_ACCOUNT_TYPE_AND_NAME). */
        open fun fetchCustomerInfo(accountNumber: String?) = utilityViewModel.getAccountTypeAndName(accountNumber.trimmedOrEmpty())

        /** The start lookup of the customer at the new premise (IL-CX_004). */
        open fun submit(params: HashMap<String, Any>) {
            lastStartParams = params
            utilityViewModel.lookupCustomer(params)
        }

        /** The deposit account for the utility (IL-CX_005). */
        open fun submitWithLdc(params: HashMap<String, Any>, ldc: String?) =
            utilityViewModel.createDepositAccount(params, ldc.trimmedOrEmpty())

        /** The request with the defaults, when they can be taken at once (immediate choice). */
        open fun submitDefault() = submitDefaultRequest()
    }

    open fun getServiceRequester(): ServiceRequester = ServiceRequester()

    /** Starts the service as last looked up, with the default supplier. */
    open fun submitDefaultRequest() {
        val params = HashMap(lastStartParams ?: return)
        params["immediateChoice"] = "Y"
        utilityViewModel.startService(params, getLdc())
    }

    // endregion

    companion object {
        private val STREET_DIRECTIONS = listOf("N", "S", "E", "W", "NE", "NW", "SE", "SW")
        private val STREET_SUFFIXES = listOf("AVE", "BLVD", "CIR", "CT", "DR", "HWY", "LN", "PKWY", "PL", "RD", "ST", "TER", "WAY")

        /** The Java form of showLdcError with its default: bit 2 of mask closes the screen. */
        @JvmStatic
        fun `showLdcError$default`(fragment: CustomerInfo, ldc: String?, closeScreen: Boolean, mask: Int, marker: Void?) {
            fragment.showLdcError(ldc, if (mask and 2 != 0) true else closeScreen)
        }
    }
}

/** The id of a service, read from its sourceSystem entry. */
val ServiceInfo.sourceSystem: String
    get() = serviceId

/** The ML key of the glyph a review row shows for this field. */
val FormField.labelKey: String
    get() = icon.trimmedOrEmpty()

/** The title of this field's review row: its reviewTitle, else its label. */
val FormField.description: String
    get() = if (reviewTitle.isNullOrBlank()) label.trimmedOrEmpty() else reviewTitle

// The lines of a mailing address as the address check takes them (its type decides the parts).
val MailingAddress.addressLine1: String
    get() = getLine1().trimmedOrEmpty()

val MailingAddress.addressLine2: String
    get() = getLine2().trimmedOrEmpty()

val MailingAddress.addressCity: String
    get() = getCity().trimmedOrEmpty()

val MailingAddress.addressState: String
    get() = getState().trimmedOrEmpty()

val MailingAddress.addressZip: String
    get() = getZip().trimmedOrEmpty()

val MailingAddress.addressCountry: String
    get() = getCountry().trimmedOrEmpty()

// The first two lines of a place found by the address search.
val Address.addressLine1: String
    get() = address1.trimmedOrEmpty()

val Address.addressLine2: String
    get() = address2.trimmedOrEmpty()
