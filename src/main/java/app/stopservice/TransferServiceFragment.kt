package app.stopservice

import account.session.AppHelpers
import account.session.DateUtils2
import account.session.SessionManager
import account.session.ThemeHelper
import account.session.booleanOrDefault
import account.session.hideKeyboard
import account.session.isNotBlank
import account.session.orEmptyList
import account.session.show
import account.session.trimmedOrEmpty
import adapter.DelegateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.FormField
import app.account.model2.AccountInfo
import app.account.model2.CustomerProfile
import app.account.model2.MailingAddress
import app.account.model2.ServiceAddress
import app.account.model2.ServiceEligibility
import app.account3.LinkedAccount
import app.account3.PremiseInfo
import app.account5.AccountViewModel
import app.demandresponse.LiveDataObserver
import app.dynamicform.CalendarFieldAdapter
import app.dynamicform.CheckboxCellDelegate
import app.dynamicform.InputDelegate
import app.dynamicform.RadioGroupModuleAdapter
import app.dynamicform.SelectCellAdapter
import app.profile.ScreenClickListener
import app.registration4.FormCallbacks
import app.services.vm.UtilityServiceViewModel
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import io.paperdb.Paper
import org.json.JSONArray
import org.json.JSONObject
import review.ReviewItem
import session.AccountSession
import java.util.Date
import kotlin.math.max

/**
 * Transfer of service: the customer's service stops at the premise they leave (the stop premise)
 * and starts at the premise they move to. Logged out, the first step verifies the account; then
 * come the stop premise and meters (submitTransfer), the new address and dates, the forwarding
 * address (saveMailingAddress), the deposit terms (confirmDepositTerms), the start at the new
 * premise (submitStartRequest), the supplier and the review (submitTransferInfo). The Next button
 * (OutagePolygonDaoImpl kind 2) checks the step's answers and calls the step's action; the replies
 * come back through ObserverDispatcher (account lookup), LiveDataObserver (premises),
 * FragmentResultObserver (errors) and the observers below.
 */
class TransferServiceFragment : CustomerInfo() {

    @JvmField var currentStep = 0
    lateinit var recyclerViewAdapter: DelegateAdapter
    lateinit var serviceAccountViewModel: AccountViewModel

    /** The customer found by the account lookup, and the account the transfer is for. */
    @JvmField var customerInfo: CustomerProfile? = null
    @JvmField var selectedAccount: AccountInfo? = null

    /** Index of the lookup's account checked last by validateAccountMatch. */
    @JvmField var lastAccountNumber = 0

    /** Failed requests of the current step (retryCount) and failed verifications (attemptCount). */
    @JvmField var retryCount = 0
    @JvmField var attemptCount = 0

    /** The premises of the customer's accounts, offered as the stop premise. */
    @JvmField val premises = ArrayList<PremiseInfo>()
    @JvmField val options = ArrayList<OptionItem>()
    @JvmField var selectedOption: OptionItem? = null
    @JvmField var stopPremise: PremiseInfo? = null

    /** The new address and its premise, picked in the address search. */
    @JvmField var premisePair: Pair<ServiceAddress, PremiseInfo>? = null
    @JvmField var premise: PremiseInfo? = null

    /** The utility serving the new premise; a new address must be served by it. */
    @JvmField var startLdc = ""

    /** The address the customer moves from (forwarding address), from the place search. */
    @JvmField var movingFromAddress: MailingAddress? = null

    /** The dates offered for the start (eligibilityResponse) and the stop, and the ones picked. */
    @JvmField var eligibilityResponse: ServiceEligibility? = null
    @JvmField var secondEligibilityResponse: ServiceEligibility? = null
    @JvmField var startDate: Date? = Date()
    @JvmField var stopDate: Date? = Date()

    /** Which date check is waiting for its reply: true for the start dates. */
    private var checkingStartDates = false

    private val appointmentDates by lazy { AppointmentDateAccessor(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("Transfer")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.stop_service_fragment, container, false)

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stepper = SCMStepper.fromCount(if (SessionManager.hasXsrfToken()) 4 else 5)
        ThemeHelper.setupStepper(this.view, stepper, SCMStepper.Mode.ONE, childFragmentManager)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rcvDynamicForms)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerViewAdapter = DelegateAdapter(fieldItems, createAdapterListener())
        recyclerView.adapter = recyclerViewAdapter
        // Cleared first, so a recreated view does not add the sections twice.
        registrationForms.clear()
        registrationForms.addAll(
            AppHelpers.Helper.loadFormSections(
                if (SessionManager.hasXsrfToken()) R.raw.transfer_service_post_login else R.raw.transfer_service_pre_login
            )
        )
        registrationForms.forEach { section -> section.fields?.let { addFields(it) } }
        initFormState()
        if (SessionManager.hasXsrfToken()) {
            // Logged in: the customer is the session's, with the linked accounts cached in Paper.
            prefillForm()
            val profile = CustomerProfile()
            val linked = Paper.book().read<ArrayList<LinkedAccount>?>("linkedAccounts").orEmptyList()
            profile.setAccounts(linked.map { it.toAccountItem() }.toTypedArray())
            customerInfo = profile
            lastAccountNumber = 0
            validateAccountMatch()
        }
        showCurrentStep()
        view.findViewById<SCMButton?>(R.id.btnNext)?.setOnClickListener(OutagePolygonDaoImpl(this, 2))
        view.findViewById<SCMButton?>(R.id.btnPrevious)?.setOnClickListener(ScreenClickListener(this, 25))
    }

    override fun initViewModels() {
        utilityViewModel = ViewModelProvider(this).get(UtilityServiceViewModel::class.java)
        serviceAccountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun getRegistrationViewModel(): UtilityServiceViewModel = utilityViewModel

    override fun observeViewModels() {
        utilityViewModel.transferResultLive.observe(this, ObserverDispatcher(this, 3))
        serviceAccountViewModel.premiseDetailsResult.observe(this, LiveDataObserver(this, 25))
        utilityViewModel.availabilityResultLive.observe(this) { onDatesChecked(it) }
        utilityViewModel.addressValidationResultLive.observe(this) {
            hideLoader()
            advanceStep()
        }
        utilityViewModel.stopServicesConfirmationResultLive.observe(this) { showConfirmation(it.confirmationNumber) }
        val errorObserver = FragmentResultObserver(this, 1)
        utilityViewModel.resultData.observe(this, errorObserver)
        serviceAccountViewModel.resultData.observe(this, errorObserver)
    }

    override fun createToolbar(): ToolbarData = buildHeaderWithBack(getLocalizedString(R.string.ML_Service_TransferService))

    override fun isStepperEnabled(): Boolean = false

    /** Back steps through the form; on the first step the host handles it. */
    override fun handleBackPress(): Boolean {
        if (currentStep > 0) {
            goToPreviousStep()
            return true
        }
        return false
    }

    // region Steps

    private val verifiesAccount: Boolean
        get() = !SessionManager.hasXsrfToken()

    /** The kind of the current step, whatever the login state: 0 verify, 1 stop, 2 new address and later. */
    private val stepKind: Int
        get() = if (verifiesAccount) currentStep else currentStep + 1

    fun getCurrentStep(): Int = currentStep

    /** Shows the fields of the current step. */
    fun refreshStepForms() {
        if (registrationForms.isEmpty()) return
        currentStep = currentStep.coerceIn(0, registrationForms.size - 1)
        updateStepper()
        visibleFields.clear()
        visibleFields.addAll(collectFields(registrationForms[currentStep]))
        fieldItems.clear()
        fieldItems.addAll(buildItems(visibleFields))
        if (this::recyclerViewAdapter.isInitialized) recyclerViewAdapter.notifyDataSetChanged()
    }

    fun showCurrentStep() = refreshStepForms()

    /** Records the answers and enters the next step (the last step stays). */
    fun advanceStep() {
        retryCount = 0
        saveStepValue(currentStep + 1, getAccountNumber(), getServiceAddressForStep())
        currentStep = minOf(registrationForms.size - 1, currentStep + 1)
        refreshStepForms()
    }

    /** Shows [step] again, or the step after it when [advance]. */
    fun proceedToStep(step: Int, advance: Boolean) {
        currentStep = if (advance) step + 1 else step
        refreshStepForms()
    }

    /** One step back; back on the first step the verification answers are asked again. */
    fun goToPreviousStep() {
        currentStep = max(0, currentStep - 1)
        if (currentStep == 0 && verifiesAccount) clearVerification()
        refreshStepForms()
    }

    /** The verification failed in a way the customer can correct: back to the first step. */
    fun retryVerification() {
        currentStep = 0
        clearVerification()
        refreshStepForms()
    }

    private fun clearVerification() {
        findFieldByKey("isauthorized")?.savedResponses?.clear()
        customerInfo = null
        selectedAccount = null
    }

    private fun updateStepper() {
        val previous = view?.findViewById<SCMButton>(R.id.btnPrevious)
        previous?.text = if (currentStep == 0) "Cancel" else "Back"
        previous?.show()
        view?.findViewById<SCMButton>(R.id.btnNext)?.text =
            if (currentStep != 0 && currentStep == registrationForms.size - 1) "Submit" else "Next"
        val title: TextView? = view?.findViewById<SCMTextView>(R.id.txt_stepper_title)
        title?.text = registrationForms.getOrNull(currentStep)?.title.trimmedOrEmpty()
        view?.findViewById<SCMStepper>(R.id.stepper)?.setCurrentStateNumber(SCMStepper.fromCount(currentStep + 1))
    }

    // endregion

    // region Account

    /** The utility of the account the service stops on. */
    fun getLdcCode(): String = stateCode

    override fun getLdc(): String = stateCode

    /** The utility of the new premise: the account's own until a new premise is picked. */
    fun getStartLdc(): String = startLdc

    fun getAccountNumber(): String = selectedAccount?.accountNumber.trimmedOrEmpty()

    /** The address the current step is about: the new premise's on its step, else the stop premise's. */
    fun getServiceAddressForStep(): String =
        (if (stepKind >= 2) premise else stopPremise)?.services?.firstOrNull()?.toString().trimmedOrEmpty()

    /**
     * The first step's account number (or phone number, by the chosen option) with the SSN and
     * date of birth, looked up for a transfer; the reply comes to ObserverDispatcher kind 3.
     */
    fun submitAccountValidation(mode: String?) {
        val form = HashMap<String, Any>()
        findFieldByKey("accountValidation")?.let {
            val json = JSONObject(it.getSavedResponse().value.trimmedOrEmpty().ifBlank { "{}" })
            val text = json.optString("selectedOptionText", "").trimmedOrEmpty()
            if (json.optInt("selectedOptionId", 1) == 2) {
                form["phoneNumber"] = text
                if (mode.isNotBlank()) form["accountNumber"] = mode.trimmedOrEmpty()
            } else {
                form["accountNumber"] = text
            }
        }
        if (!form.containsKey("accountNumber") && mode.isNotBlank()) form["accountNumber"] = mode.trimmedOrEmpty()
        findFieldByKey("step-1-SSN")?.getSavedResponse()?.value?.let { if (it.isNotBlank()) form["last4SsnTin"] = it.trimmedOrEmpty() }
        findFieldByKey("step-1-dob")?.getSavedResponse()?.value?.let {
            if (it.isNotBlank()) form["dateOfBirth"] = account.session.reformatDate(it, DATE_FORMAT, "yyyy-MM-dd")
        }
        form["combinedAccounts"] = true
        form["premiseType"] = "RES"
        form["ssaAction"] = "TRANSFER"
        dismissKeyboard()
        showLoader()
        utilityViewModel.transferCustomer(form)
    }

    /**
     * Picks the customer's account: from the one checked last, the account matching the session's
     * linked account, else that account itself; its utility becomes the one of the request. Then
     * the premises of all the accounts are asked for (LiveDataObserver kind 25).
     */
    fun validateAccountMatch() {
        val accounts = customerInfo?.accounts.orEmpty()
        if (accounts.isEmpty()) {
            handleLdcResult(getLdcCode(), false)
            return
        }
        val linkedNumber = AccountSession.linkedAccount?.customerAccountId.trimmedOrEmpty()
        val start = lastAccountNumber.coerceIn(0, accounts.size - 1)
        val index = (start until accounts.size).firstOrNull { accounts[it].accountNumber == linkedNumber } ?: start
        lastAccountNumber = index
        val account = accounts[index]
        selectedAccount = account
        stateCode = account.ldc ?: stateCode
        if (startLdc.isBlank()) startLdc = stateCode
        val premiseIds = ArrayList<String>()
        accounts.forEach { premiseIds.addAll(it.premiseIds) }
        if (premiseIds.isEmpty()) {
            handleLdcResult(getLdcCode(), false)
            return
        }
        showLoader()
        serviceAccountViewModel.loadPremiseDetails(premiseIds, stateCode)
    }

    // endregion

    // region Dates and submission

    private fun selectedMeters(prefix: String): Pair<Boolean, Boolean> = Pair(
        findFieldByKey("${prefix}ElectricMeter")?.getSavedResponse()?.value.booleanOrDefault(),
        findFieldByKey("${prefix}GasMeter")?.getSavedResponse()?.value.booleanOrDefault()
    )

    /** The services of a premise the ticked meters name, as the requests send them. */
    private fun servicesOf(premise: PremiseInfo, meters: Pair<Boolean, Boolean>, dateKey: String?, date: Date?): JSONArray {
        val services = JSONArray()
        premise.services.forEach {
            if ((it.isElectric() && meters.first) || (it.isGas() && meters.second)) {
                val service = JSONObject()
                service.put("serviceId", it.sourceSystem)
                service.put("serviceType", mapServiceType(it.serviceType))
                if (dateKey != null) service.put(dateKey, DateUtils2.formatDate(date, "yyyy-MM-dd"))
                services.put(service)
            }
        }
        return services
    }

    /** Leaves the stop premise step: the meters are checked and the stop dates asked for. */
    fun submitTransfer() {
        val account = selectedAccount
        val stop = stopPremise
        val meters = selectedMeters("stop")
        if (account == null || stop == null) {
            showErrorMessage("Please select the address where service stops.")
            return
        }
        if (!meters.first && !meters.second) {
            showErrorMessage("Please select one of the services.")
            return
        }
        if (!stop.allStopEligible(meters.first, meters.second)) {
            setAuthorization(getLdcCode())
            return
        }
        checkDates(account, stop, meters, "STOP", false)
    }

    /** Leaves the deposit step's successor: the meters at the new premise and the start dates. */
    fun submitStartRequest() {
        val account = selectedAccount
        val start = premise
        val meters = selectedMeters("start")
        if (account == null || start == null) {
            showErrorMessage("Please select the address where service starts.")
            return
        }
        if (!meters.first && !meters.second) {
            showErrorMessage("Please select one of the services.")
            return
        }
        if (!start.allStartEligible(meters.first, meters.second)) {
            setAuthorization(getStartLdc())
            return
        }
        checkDates(account, start, meters, "START", true)
    }

    private fun checkDates(account: AccountInfo, premise: PremiseInfo, meters: Pair<Boolean, Boolean>, action: String, start: Boolean) {
        val form = HashMap<String, Any>()
        form["accountNumber"] = account.accountNumber.trimmedOrEmpty()
        form["customerNumber"] = account.customerNumber.trimmedOrEmpty()
        form["premiseId"] = premise.premiseId
        form["services"] = servicesOf(premise, meters, null, null)
        form["ldc"] = if (start) getStartLdc() else getLdcCode()
        form["ssaAction"] = action
        checkingStartDates = start
        dismissKeyboard()
        showLoader()
        utilityViewModel.checkAvailableStartStopDates(form, if (start) getStartLdc() else getLdcCode())
    }

    /** The dates offered for the stop or the start, whichever was checked; the flow moves on. */
    private fun onDatesChecked(eligibility: ServiceEligibility?) {
        hideLoader()
        if (checkingStartDates) {
            eligibilityResponse = eligibility
            // The default supplier needs the confirmation email to send the request at once.
            missingFields.clear()
            if (getConfirmationEmail().isBlank()) missingFields.add("emailAddress")
        } else {
            secondEligibilityResponse = eligibility
        }
        advanceStep()
    }

    /** Sends the transfer: the stop at the old premise and the start at the new one. */
    fun submitTransferInfo() {
        val account = selectedAccount ?: return
        val stop = stopPremise ?: return
        val start = premise ?: return
        val form = HashMap<String, Any>()
        form["accountNumber"] = account.accountNumber.trimmedOrEmpty()
        form["confirmationEmailAddress"] = getConfirmationEmail()
        form["ldc"] = getLdcCode()
        form["ssaAction"] = "TRANSFER"
        form["stopPremiseId"] = stop.premiseId
        form["stopServiceAddress"] = stop.services.firstOrNull()?.getPremiseAddress().trimmedOrEmpty()
        form["stopServices"] = servicesOf(stop, selectedMeters("stop"), "stopDate", stopDate)
        form["startLdc"] = getStartLdc()
        form["startPremiseId"] = start.premiseId
        form["startServiceAddress"] = premisePair?.first?.fullAddress.trimmedOrEmpty()
        form["startServices"] = servicesOf(start, selectedMeters("start"), "startDate", startDate)
        movingFromAddress?.let {
            form["mailingAddressLine1"] = it.addressLine1
            form["mailingAddressLine2"] = it.addressLine2
            form["mailingCity"] = it.addressCity
            form["mailingState"] = it.addressState
            form["mailingZipCode"] = it.addressZip
            form["mailingCountry"] = it.addressCountry
        }
        dismissKeyboard()
        showLoader()
        utilityViewModel.changeService(form, getLdcCode())
    }

    /** With the immediate choice the transfer goes with the default supplier. */
    override fun submitDefaultRequest() = submitTransferInfo()

    /**
     * Leaves the forwarding address step: the address typed (or picked in the search) is kept and
     * checked; the flow moves on when the check replies (or at once without an address).
     */
    fun saveMailingAddress() {
        val line1 = findFieldByKey("dis-addressLine1")?.getSavedResponse()?.value.trimmedOrEmpty()
        if (line1.isNotBlank()) {
            val address = MailingAddress(1)
            address.setLine1(line1)
            address.setLine2(findFieldByKey("dis-addressLine2")?.getSavedResponse()?.value.trimmedOrEmpty())
            address.setCity(findFieldByKey("dis-City")?.getSavedResponse()?.value.trimmedOrEmpty())
            address.setState(findFieldByKey("dis-state")?.getSavedResponse()?.value.trimmedOrEmpty())
            address.setZip(findFieldByKey("dis-zipOrPostal")?.getSavedResponse()?.value.trimmedOrEmpty())
            address.setCountry(findFieldByKey("dis-country")?.getSavedResponse()?.value.trimmedOrEmpty())
            movingFromAddress = address
        }
        val address = movingFromAddress
        if (address == null) {
            advanceStep()
            return
        }
        dismissKeyboard()
        showLoader()
        utilityViewModel.getAddressValidation(
            address.addressLine1, address.addressLine2, address.addressCity, address.addressState, address.addressZip
        )
    }

    /** Leaves the deposit step: the deposit terms must be accepted when the form asks for them. */
    fun confirmDepositTerms() {
        val terms = findFieldByKey("AgreeToDeposit")
        if (terms != null && !terms.getSavedResponse().value.booleanOrDefault()) {
            showValidationError("Please acknowledge the deposit payment terms.")
            return
        }
        advanceStep()
    }

    /** Fills in what the session already knows: the confirmation email. */
    fun prefillForm() {
        SessionManager.loginData?.email?.let { email ->
            findFieldByKey("emailAddress")?.let { if (it.getSavedResponse().value.isNullOrBlank()) it.setSavedResponse(it.id, email.trimmedOrEmpty()) }
        }
    }

    private fun getConfirmationEmail(): String = findFieldByKey("emailAddress")?.getSavedResponse()?.value.trimmedOrEmpty()

    private fun showConfirmation(confirmationNumber: String?) {
        hideLoader()
        val arguments = Bundle()
        arguments.putString("ldc", getLdcCode())
        arguments.putString("email", getConfirmationEmail())
        arguments.putString("confirmationNumber", confirmationNumber.trimmedOrEmpty())
        val dialog = ServiceResultFragment()
        dialog.arguments = arguments
        dialog.finishCallback = RestartLoginCallback(this)
        dialog.show(childFragmentManager, "TransferServiceSuccessDialogFragment")
    }

    // endregion

    // region Form hooks

    /** The stop premise chooser: the customer's premises; a pick selects that premise. */
    override fun getChooserListener(): SelectCellAdapter.SelectDelegate = object : SelectCellAdapter.SelectDelegate {
        override fun getOptionItems(fField: FormField): ArrayList<OptionItem> = options

        override fun getSelectedOption(fField: FormField): OptionItem? = selectedOption

        override fun setSelectedOption(fField: FormField, optionItem: OptionItem) {
            selectedOption = optionItem
            stopPremise = premises.firstOrNull { it.premiseId == optionItem.optionId }
            refreshStepForms()
        }
    }

    /** An autocomplete field searches the new service address, any other the place typed. */
    override fun createSearchCallback(): InputDelegate.InputCallback = object : InputDelegate.SearchCallback {
        override fun onAddressSearch(formField: FormField, searchText: String) {
            AddressSearchDialogFragment.show(
                childFragmentManager, AddressSearchDialogFragment.createArguments(searchText, getStartLdc()),
                AddressSelectHandler(this@TransferServiceFragment, formField)
            )
        }

        override fun onPremiseLookup(formField: FormField, searchText: String) {
            PlaceSearchDialogFragment.show(
                childFragmentManager, PlaceSearchDialogFragment.createArgs(searchText, getLdcCode()),
                AddressFieldChangeHandler(this@TransferServiceFragment, formField)
            )
        }
    }

    override fun createMovementCallback(): RadioGroupModuleAdapter.OnRadioGroupSelectionChanged =
        RadioGroupModuleAdapter.OnRadioGroupSelectionChanged { field ->
            if (field.dataItems.isNullOrEmpty()) recyclerViewAdapter.notifyDataSetChanged() else refreshStepForms()
        }

    override fun createRefreshCallback(): CheckboxCellDelegate.OnSelectionChangedListener =
        CheckboxCellDelegate.OnSelectionChangedListener { field ->
            if (field.subForm.isNullOrEmpty()) recyclerViewAdapter.notifyDataSetChanged() else refreshStepForms()
        }

    /** Date of birth and other plain dates: today on, kept in the field. */
    override fun createDateCallback(): CalendarFieldAdapter.SelectDateCallback = object : CalendarFieldAdapter.SelectDateCallback {
        override fun getSelectedDate(field: FormField): Date? = null

        override fun setSelectedDate(field: FormField, date: Date?) {
            recyclerViewAdapter.notifyDataSetChanged()
        }

        override fun getDefaultDate(field: FormField): Date = Date()

        override fun getAllowedDates(field: FormField): MutableList<Date> = ArrayList()
    }

    /** The start and stop appointment dates, within the dates each check offered. */
    override fun getFormCallback(): FormCallbacks.CalendarDateCallback = appointmentDates

    /** The meters of the stop premise and of the new one show by the services each has. */
    override fun isFieldVisible(data: FormField): Boolean = when (data.id) {
        "stopElectricMeter" -> stopPremise.let { it == null || it.serviceFlags == 3 || it.serviceFlags == 2 }
        "stopGasMeter" -> stopPremise.let { it == null || it.serviceFlags == 3 || it.serviceFlags == 1 }
        else -> true
    }

    override fun createReviewItem(field: FormField): ReviewItem {
        val value = when (field.reviewKey) {
            "serviceAddress", "stopServiceAddress" -> stopPremise?.services?.firstOrNull()?.toString().trimmedOrEmpty()
            "newServiceAddress", "startServiceAddress" -> premisePair?.first?.fullAddress.trimmedOrEmpty()
            "appointmentDate", "stopDate" -> DateUtils2.formatDate(stopDate, DATE_FORMAT)
            "startAppointmentDate", "startDate" -> DateUtils2.formatDate(startDate, DATE_FORMAT)
            "forwardingAddress" -> movingFromAddress?.toString().trimmedOrEmpty()
            "confirmationEmail" -> getConfirmationEmail()
            else -> findFieldByKey(field.reviewKey)?.getSavedResponse()?.value.trimmedOrEmpty()
        }
        return ReviewItem(getLabelText(field.labelKey), field.description, value)
    }

    // endregion

    companion object {
        /** The plain (0) value of the flags the observers of this screen read. */
        const val DEFAULT_FLAG = 0
        const val DEFAULT_VALUE = 0
        const val flag = 0

        private const val DATE_FORMAT = "MMMM d, yyyy"
    }
}
