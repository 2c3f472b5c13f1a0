/*
 * Runs a stop-service form as a series of sections from registrationForms, showing one section at
 * a time in a RecyclerView through DelegateAdapter, with currentStep as the index. A stored XSRF
 * token picks which raw form resource is loaded and the stepper size. With a token, the account
 * profile is also built from local data instead of being entered. The Next and Previous buttons
 * are wired to ScreenClickListener (code 24) and OnClickDispatcher (code 17), and several steps
 * end in view-model requests whose observers, built with this fragment, take the flow on. The
 * selected account, premise, stateCode, mailing address and stopDate are shared by the chooser,
 * the form callbacks, the review rows and the request maps. onViewCreated sets the adapter before
 * anything rebuilds the list.
 */
package app.stopservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.FormField
import app.account.model.SelectionState
import app.account.model2.AccountInfo
import app.account.model2.Address
import app.account.model2.CustomerProfile
import app.account.model2.MailingAddress
import app.account.model2.ServiceEligibility
import app.account3.LinkedAccount
import app.account3.PremiseInfo
import app.account5.AccountViewModel
import adapter.DelegateAdapter
import app.dynamicform.CalendarFieldAdapter
import app.dynamicform.CheckboxCellDelegate
import app.dynamicform.InputDelegate
import app.dynamicform.RadioGroupModuleAdapter
import app.dynamicform.ReviewItemAdapter
import app.dynamicform.SelectCellAdapter
import app.dynamicform.SelectDelegate
import app.registration4.FormCallbacks as FormFlowAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import language.LanguageCache
import logging.ErrorLogger
import app.observers.ObserverAdapter
import app.profile.OnClickDispatcher
import app.profile.ScreenClickListener
import app.query.QueryTask
import review.ReviewItem
import app.services.vm.UtilityServiceViewModel
import session.AccountSession
import app.ui.ToolbarData
import account.session.AppHelpers
import account.session.DateUtils2
import account.session.SessionManager
import account.session.ThemeHelper
import account.session.booleanOrDefault
import account.session.reformatDate
import account.session.isBlank
import account.session.isNotBlank
import account.session.isTrue
import account.session.orEmptyList
import account.session.show
import account.session.trimmedOrEmpty
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import io.paperdb.Paper
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * Uses members it does not declare, such as registrationForms, fieldItems, visibleFields,
 * utilityViewModel and findFieldByKey, and overrides the hooks through which the form adapters get
 * their callbacks from this fragment.
 */
class StopServiceFragment : CustomerInfo() {
    /**
     * Index into registrationForms of the section on screen. advanceStep clamps it to size - 1 and
     * goToPreviousStep clamps it to 0. showCurrentStep and updateStepper read it to pick the
     * section, the button labels and the stepper number.
     */
    var currentStep = 0

    // Adapter and data
    lateinit var recyclerViewAdapter: DelegateAdapter

    // ViewModels
    private lateinit var serviceAccountViewModel: AccountViewModel

    // State tracking
    @JvmField var pendingCount = 0
    /**
     * With a session token, onViewCreated builds it from the login data and the linked accounts.
     * Its accounts feed loadAccountSelection and the chooser's account match, and the first of
     * them picks the route in saveAddress.
     */
    @JvmField var accountLookupResult: CustomerProfile? = null
    /**
     * Account sent in the meter and stop requests. loadAccountSelection picks it first. A later
     * premise pick replaces it with the first account listing that premise, or with null when none
     * does.
     */
    @JvmField var selectedAccount: AccountInfo? = null
    /**
     * Premises the chooser searches by premiseId when an option is picked. If an option id matches
     * none of them, selectedPremise becomes null.
     */
    @JvmField var premises: ArrayList<PremiseInfo> = ArrayList()
    /**
     * Its first service supplies the ldc that isFieldVisible tests, the review service address and
     * the stop address. submitMeterStop and submitStopService do nothing while it is null.
     */
    @JvmField var selectedPremise: PremiseInfo? = null
    /**
     * Only saveAddress sets it, from the mailing fields of the address step. The forwardingAddress
     * review row and the mailing keys of the stop request read it, and those keys are left out
     * while it is null.
     */
    private var mailingAddress: MailingAddress? = null

    // Selection lists
    @JvmField val optionItems = ArrayList<OptionItem>()
    /**
     * Last option picked in the premise chooser. It is handed back to the chooser as its current
     * selection.
     */
    @JvmField var selectedOption: OptionItem? = null
    /**
     * Starts from AppHelpers.defaultStateCode(true). It is replaced by the chosen account's ldc,
     * and later by the chosen premise's first service ldc. It selects the address branch in
     * saveAddress and is passed to the premise lookup, the place search and setAuthorization.
     */
    override var stateCode: String = AppHelpers.defaultStateCode(true)
    /**
     * Starts as the moment the fragment is created. It gives the review appointmentDate and, as
     * yyyy-MM-dd, the stopDate of each service in the stop request.
     */
    @JvmField var stopDate: Date? = Date()

    /** The dates the stop may be on, from the availability check (RegistrationDateAccessor). */
    @JvmField var statusInfo: ServiceEligibility? = null

    /**
     * Serves the selection cell the shared optionItems list and records what the user picks. The
     * order in setSelectedOption matters: the premise is matched first, then its ldc updates
     * stateCode, then the account is matched on that premise's id.
     */
    private val chooserCallback: SelectCellAdapter.SelectDelegate = object : SelectCellAdapter.SelectDelegate {
        override fun getOptionItems(field: FormField): ArrayList<OptionItem> {
            return optionItems
        }

        override fun getSelectedOption(field: FormField): OptionItem? {
            return selectedOption
        }

        override fun setSelectedOption(field: FormField, item: OptionItem) {
            selectedOption = item
            // The option's optionId is compared with premiseId. If nothing matches,
            // selectedPremise is cleared rather than kept from the earlier pick.
            selectedPremise = premises.firstOrNull { it.premiseId == item.optionId }
            // Only a premise whose first service has a non-null ldc changes stateCode. Otherwise
            // the code from the account selection stays.
            selectedPremise?.services?.firstOrNull()?.ldc?.also {
                stateCode = it
            }
            // Takes the first account that lists the premise. For example, with accounts A
            // (premiseIds [p1]) and B (premiseIds [p2, p3]) and premise p3 picked, B is selected.
            // If no account lists it, selectedAccount becomes null.
            selectedAccount = accountLookupResult?.accounts?.firstOrNull {
                it.premiseIds.contains(selectedPremise?.premiseId.trimmedOrEmpty())
            }
            // A change of the premise-selection field rebuilds the current section through
            // showCurrentStep. A pick in any other chooser only redraws the existing rows.
            if (field.id == "premise-selection") showCurrentStep() else recyclerViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Created on the first getFormCallback call. Every later call returns that same
     * RegistrationDateAccessor.
     */
    private val lazyProvider = lazy { RegistrationDateAccessor(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("Stop")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.stop_service_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the fragment rather than its view lifecycle owner, so work tied to this owner
     * follows the fragment's lifecycle, not the view's.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A stored XSRF token means the logged-in flow, which has 4 steps instead of 5. The same
        // check later picks the form resource, the email prefill and how the account profile is
        // obtained.
        val stepCount = if (SessionManager.hasXsrfToken()) 4 else 5
        val stepper = SCMStepper.fromCount(stepCount)
        ThemeHelper.setupStepper(this.view, stepper, SCMStepper.Mode.ONE, childFragmentManager)

        val recyclerView = view.findViewById<RecyclerView>(R.id.rcvDynamicForms)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setItemAnimator(DefaultItemAnimator())
        // The adapter keeps the fieldItems list itself. showCurrentStep clears and refills that
        // list in place, so it must not be swapped for a new list.
        recyclerViewAdapter = DelegateAdapter(fieldItems, createAdapterListener())
        recyclerView.setAdapter(recyclerViewAdapter)
        // Cleared first so that a recreated view does not add a second copy of every section.
        registrationForms.clear()
        if (SessionManager.hasXsrfToken()) {
            registrationForms.addAll(AppHelpers.Helper.loadFormSections(R.raw.move_out_post_login))
        } else {
            registrationForms.addAll(AppHelpers.Helper.loadFormSections(R.raw.move_out_pre_login))
        }
        // Every section's fields go to addFields before the first step shows. In the logged-out
        // flow, advanceStep passes sections 1 to 3 to addFields again when they are reached.
        registrationForms.forEach { section ->
            section.fields?.let { addFields(it) }
        }

        // Pre-fill email if logged in
        if (SessionManager.hasXsrfToken()) {
            val userData = SessionManager.loginData
            if (userData != null) {
                // Prefills only when the field exists and the login email is not blank. Otherwise
                // the field keeps what it already had.
                val emailField = findFieldByKey("emailAddress")
                if (emailField != null && userData.email.isNotBlank()) {
                    emailField.setSavedResponse(emailField.id, userData.email.trimmedOrEmpty())
                }
            }
        }
        initFormState()
        if (SessionManager.hasXsrfToken()) {
            // Linked accounts come from the Paper store under linkedAccounts. If nothing is
            // stored, orEmptyList gives an empty list, and loadAccountSelection then shows the
            // no-match dialog.
            val accounts = Paper.book().read<ArrayList<LinkedAccount>?>("linkedAccounts").orEmptyList()
            // The logged-in flow makes no lookup request here: the profile is put together locally
            // from the login names, the email and each linked account converted by toAccountItem.
            val profile = CustomerProfile()
            accountLookupResult = profile
            val loginData = SessionManager.loginData
            profile.setBusinessName(loginData?.businessName.trimmedOrEmpty())
            profile.setFirstName(loginData?.firstName.trimmedOrEmpty())
            profile.setLastName(loginData?.lastName.trimmedOrEmpty())
            profile.setEmailAddress(loginData?.email.trimmedOrEmpty())
            val accountsArray = accounts.map { it.toAccountItem() }.toTypedArray()
            profile.setAccounts(accountsArray)
            // Unlike the logged-out branch, this branch does not call showCurrentStep directly. It
            // selects an account and, when any premise ids exist, requests their details.
            loadAccountSelection()
        } else {
            showCurrentStep()
        }
        // The !! throws if the layout has no btnNext. The listener gets this fragment and code 24,
        // which the Next button region below ties to the action of each step.
        view.findViewById<SCMButton?>(R.id.btnNext)!!.setOnClickListener(
            ScreenClickListener(
                this,
                24
            )
        )
        view.findViewById<SCMButton?>(R.id.btnPrevious)!!.setOnClickListener(
            OnClickDispatcher(
                this,
                17
            )
        )
    }

    override fun getRegistrationViewModel(): UtilityServiceViewModel {
        return utilityViewModel
    }


    override fun createToolbar(): ToolbarData {
        return buildHeaderWithBack(getLocalizedString(R.string.ML_Service_StopService))
    }

    /**
     * Both view models are scoped to this fragment through ViewModelProvider(this). They last as
     * long as the fragment and are not shared with the activity.
     */
    override fun initViewModels() {
        utilityViewModel = ViewModelProvider(this).get(UtilityServiceViewModel::class.java)
        serviceAccountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun createSearchCallback(): InputDelegate.InputCallback? {
        return object : InputDelegate.InputCallback {
            override fun onValueChanged(field: FormField, searchText: String) {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }

            /**
             * A submitted search opens the place search dialog in the child fragment manager,
             * passing the typed text and the current stateCode.
             */
            override fun onValueSubmitted(field: FormField, searchText: String) {
                val fragmentManager: FragmentManager = childFragmentManager
                PlaceSearchDialogFragment.show(
                    fragmentManager,
                    PlaceSearchDialogFragment.createArgs(searchText, stateCode),
                    object : PlaceSearchDialogFragment.PlaceSelectedListener {
                        override fun onPlaceSelected(searchText: String, address: Address, dialog: DialogFragment) {
                            // Only a place picked from dis-addressLine1 is used; a pick from any
                            // other field has no effect here. The six dis- fields are filled
                            // together so the address stays consistent.
                            if (field.id == "dis-addressLine1") {
                                val line1 = findFieldByKey("dis-addressLine1")
                                val line2 = findFieldByKey("dis-addressLine2")
                                val cityField = findFieldByKey("dis-City")
                                val stateField = findFieldByKey("dis-state")
                                val zipField = findFieldByKey("dis-zipOrPostal")
                                val countryField = findFieldByKey("dis-country")
                                // Values are written into each field's existing saved response. A
                                // field that is missing, or has no saved response, is passed over
                                // by the safe calls.
                                line1?.getSavedResponse()?.value = address.address1
                                line2?.getSavedResponse()?.value = address.address2
                                cityField?.getSavedResponse()?.value = address.city
                                stateField?.getSavedResponse()?.value = address.state
                                zipField?.getSavedResponse()?.value = address.zipCode
                                countryField?.getSavedResponse()?.value = address.country
                                // Redraws the rows so the filled values appear. The dialog is not
                                // dismissed in this listener.
                                recyclerViewAdapter.notifyDataSetChanged()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Picks selectedAccount and asks serviceAccountViewModel for the details of every premise.
     * With no accounts, it shows the mismatch dialog and clears the selection.
     */
    fun loadAccountSelection() {
        val accounts = accountLookupResult?.accounts
        if (accounts == null || accounts.isEmpty()) {
            showErrorDialog(
                sorryTitle,
                "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again."
            )
            selectedAccount = null
            return
        }
        var account: AccountInfo? = null
        if (SessionManager.hasXsrfToken()) {
            val list =
                Paper.book().read<ArrayList<LinkedAccount>?>("linkedAccounts").orEmptyList()
            // The session's linked account is chosen only when none is set yet. The starred one is
            // preferred, then the first in the list, so an earlier choice is kept across calls.
            if (AccountSession.linkedAccount == null) {
                AccountSession.linkedAccount = list.firstOrNull { it.starred }
            }
            if (AccountSession.linkedAccount == null) {
                AccountSession.linkedAccount = list.firstOrNull()
            }
            // Matches the profile account whose accountNumber equals the linked account's
            // customerAccountId. For example, with linked accounts [X, Y starred] and none set in
            // the session, Y is stored and the profile account numbered like Y's customerAccountId
            // is chosen.
            account = accounts.firstOrNull {
                it.accountNumber == AccountSession.linkedAccount?.customerAccountId.trimmedOrEmpty()
            }
        }
        // If nothing matches, and always in the logged-out flow, the first account is used.
        if (account == null) {
            account = accounts.firstOrNull()
        }
        selectedAccount = account

        // If the chosen account has no ldc, the previous stateCode is kept.
        stateCode = account?.ldc ?: stateCode
        // Premise ids are gathered from every account, not only the selected one. For example,
        // accounts with [p1] and [p2, p3] give [p1, p2, p3].
        val premiseIds = ArrayList<String?>()
        for (account in accounts) {
            val ids = account.premiseIds
            if (ids.isNotEmpty()) {
                premiseIds.addAll(ids)
            }
        }
        // No request is sent when no account lists a premise. The result arrives on
        // premiseDetailsResult, which observeViewModels wires to AccountValidationObserver code 0.
        if (!premiseIds.isEmpty()) {
            dismissKeyboard()
            serviceAccountViewModel.loadPremiseDetails(premiseIds, stateCode)
        }
    }

    override fun getChooserListener(): SelectCellAdapter.SelectDelegate? {
        return chooserCallback
    }

    /**
     * Back steps within the form. It returns false only on the first step, leaving the press to
     * the caller.
     */
    override fun handleBackPress(): Boolean {
        if (currentStep > 0) {
            goToPreviousStep()
            return true
        }
        return false
    }

    override fun isStepperEnabled(): Boolean {
        return false
    }

    /**
     * Reacts to radio answers. Each branch below may call setAuthorization(stateCode, false) and
     * set whether Next is enabled, and the step is then redrawn or rebuilt.
     */
    override fun createMovementCallback(): RadioGroupModuleAdapter.OnRadioGroupSelectionChanged? {
        return object : RadioGroupModuleAdapter.OnRadioGroupSelectionChanged {
            override fun onSelectionChanged(field: FormField) {
                when (field.id) {
                    "movementTypes" -> {
                        val resp = field.getSavedResponse()
                        // A pick of movementType-1 is rewritten as movementType-2 with the same
                        // value, both on the response object and through setSavedResponse. Any
                        // other id is kept as picked.
                        if (resp.id == "movementType-1") {
                            setAuthorization(stateCode, false)
                            resp.id = "movementType-2"
                            field.setSavedResponse("movementType-2", resp.value)
                        }
                        // Turns Next back on, since the remaining-occupant branches below can turn
                        // it off.
                        view?.findViewById<SCMButton>(R.id.btnNext)?.isEnabled = true
                    }

                    "moveTypes" -> {
                        val resp = field.getSavedResponse()
                        // Mirror of the case above: moveType-2 is rewritten as moveType-1 after
                        // setAuthorization.
                        if (resp.id == "moveType-2") {
                            setAuthorization(stateCode, false)
                            resp.id = "moveType-1"
                            field.setSavedResponse("moveType-1", resp.value)
                        }
                        view?.findViewById<SCMButton>(R.id.btnNext)?.isEnabled = true
                    }

                    "anyoneRemaining-PA" -> {
                        val selectedResr = field.getSavedResponse()
                        // The first answer (anyoneRemaining-PA-1) calls setAuthorization and
                        // disables Next so the flow cannot go on. Any other answer enables it
                        // again.
                        if (selectedResr.id == "anyoneRemaining-PA-1") {
                            setAuthorization(stateCode, false)
                            view?.findViewById<SCMButton>(R.id.btnNext)?.isEnabled = false
                        } else {
                            view?.findViewById<SCMButton>(R.id.btnNext)?.isEnabled = true
                        }
                    }

                    "tenantsRemaining-OH" -> {
                        val selectedResr = field.getSavedResponse()
                        // Same rule for Ohio tenants: tenantsRemaining-OH-1 calls setAuthorization
                        // and disables Next, and other answers enable it.
                        if (selectedResr.id == "tenantsRemaining-OH-1") {
                            setAuthorization(stateCode, false)
                            view?.findViewById<SCMButton>(R.id.btnNext)?.isEnabled = false
                        } else {
                            view?.findViewById<SCMButton>(R.id.btnNext)?.isEnabled = true
                        }
                    }
                }
                // Runs after every branch, including ids not listed above. A field with non-empty
                // dataItems rebuilds the section through showCurrentStep; one without only redraws
                // the rows.
                if (field.dataItems.orEmptyList().isEmpty()) recyclerViewAdapter.notifyDataSetChanged() else showCurrentStep()
            }
        }
    }

    /**
     * Reports today as both the selected and the default date, with an empty allowed-date list.
     */
    override fun createDateCallback(): CalendarFieldAdapter.SelectDateCallback? {
        return object : CalendarFieldAdapter.SelectDateCallback {
            override fun getSelectedDate(field: FormField): Date? {
                return Date()
            }

            override fun setSelectedDate(field: FormField, date: Date?) {
                val timeField = findField("appoinmentTime", registrationForms)
                // An empty id and value clear any time saved for an earlier date before the
                // section is rebuilt.
                timeField?.setSavedResponse("", "")
                showCurrentStep()
            }

            override fun getDefaultDate(field: FormField): Date? {
                return Date()
            }

            override fun getAllowedDates(field: FormField): MutableList<Date?> {
                return ArrayList<Date?>()
            }
        }
    }

    override fun createOptionsProvider(): SelectDelegate.SelectDelegateCallback? {
        return object : SelectDelegate.SelectDelegateCallback {
            override fun getOptionItems(registrationData: FormField): ArrayList<OptionItem> {
                // The three state selects share stateOptions, and the prefix and suffix selects
                // have their own lists. Any other select gets one None option with an empty id.
                return when (registrationData.id) {
                    "standardState", "ruralState", "poState" -> stateOptions
                    "standardPrefix" -> standardPrefixOptions
                    "standardSuffix" -> standardSuffixOptions
                    else -> arrayListOf<OptionItem>(
                        OptionItemImpl(
                            "None",
                            ""
                        )
                    )
                }
            }

            override fun getOptionTitle(registrationData: FormField): String? {
                return "Some error occurred."
            }

            /**
             * Only a field with a subForm rebuilds the section after a pick. Other picks leave the
             * current rows as they are.
             */
            override fun onOptionSelected(field: FormField, item: OptionItem) {
                if (!field.subForm.isNullOrEmpty()) {
                    showCurrentStep()
                }
            }

            override fun isSelectable(registrationData: FormField): Boolean {
                return true
            }
        }
    }

    override fun createRefreshCallback(): CheckboxCellDelegate.OnSelectionChangedListener? {
        return object : CheckboxCellDelegate.OnSelectionChangedListener {
            /**
             * Same rule for checkboxes: only a field with a subForm triggers showCurrentStep.
             */
            override fun onSelectionChanged(field: FormField) {
                if (!field.subForm.isNullOrEmpty()) {
                    showCurrentStep()
                }
            }
        }
    }

    override fun getFormCallback(): FormFlowAdapter.CalendarDateCallback? {
        return lazyProvider.value
    }

    /**
     * Builds one review row for the given field. For the known reviewKeys the value comes from
     * fragment state rather than from the field's own response.
     */
    override fun createReviewItem(field: FormField): ReviewItem {
        val reviewField = findField(field.reviewKey, registrationForms)
        // appointmentDate formats stopDate with the label-driven format. serviceAddress and
        // forwardingAddress use the toString of the first premise service and of mailingAddress,
        // and confirmationEmail reads the emailAddress field.
        val value: String = when (field.reviewKey) {
            "appointmentDate" -> DateUtils2.formatDate(stopDate, loadDateFormat())
            "serviceAddress" -> selectedPremise?.services?.firstOrNull()?.toString().trimmedOrEmpty()
            "forwardingAddress" -> mailingAddress?.toString().trimmedOrEmpty()
            "confirmationEmail" -> findFieldByKey("emailAddress")?.getSavedResponse()?.value.trimmedOrEmpty()
            "serviceType" -> {
                val electric = findFieldByKey("stopElectricMeter")?.getSavedResponse()?.value.booleanOrDefault()
                val gas = findFieldByKey("stopGasMeter")?.getSavedResponse()?.value.booleanOrDefault()
                // For example, only stopGasMeter checked gives "Gas", both give "Electric, Gas",
                // and neither gives an empty value.
                if (electric && gas) {
                    "Electric, Gas"
                } else if (electric) {
                    "Electric"
                } else if (gas) {
                    "Gas"
                } else {
                    ""
                }
            }

            else -> ""
        }
        // A row with a value is always returned. An empty value still gives a labelled row when
        // reviewKey names a field in registrationForms; otherwise the row is three empty strings.
        if (value.isNotBlank()) {
            return ReviewItem(getLabelText(field.labelKey), field.description, value)
        }
        return if (reviewField != null) ReviewItem(getLabelText(field.labelKey), field.description, value)
        else ReviewItem("", "", "")
    }

    // Runs the label query and waits for it when the label cache is still empty.
    private fun loadDateFormat(): String {
        if (LanguageCache.labels.isEmpty()) {
            var result: Any? = ArrayList<Any>()
            // A single-thread executor runs the query and is shut down right away. shutdown still
            // lets the task already submitted finish, and future.get blocks the calling thread
            // until it does.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(QueryTask.READ_METRIC_SYSTEM)
            service.shutdown()
            try {
                // If the wait is interrupted or the task fails, the error is logged and the
                // default format below is used.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val list = result as ArrayList<*>?
        }
        // The DateFormat label wins when present. Otherwise dates show a full month name, the day
        // and a four-digit year.
        return LanguageCache.labels["DateFormat"] ?: "MMMM d, yyyy"
    }

    fun advanceStep() {
        // saveStepValue receives the number of the step being entered, e.g. 1 when leaving the
        // first section, with the account number and the first service's text.
        val id = currentStep + 1
        saveStepValue(
            id,
            selectedAccount?.accountNumber.trimmedOrEmpty(),
            selectedPremise?.services?.firstOrNull()?.toString().trimmedOrEmpty()
        )
        // Clamped at the last section, so on the last section it stays put. For example, with 4
        // sections and currentStep 3, it remains 3.
        currentStep = minOf(registrationForms.size - 1, currentStep + 1)
        // In the logged-out flow, sections 1 to 3 pass their fields to addFields again when
        // reached.
        if (currentStep == 1 || currentStep == 2 || currentStep == 3) {
            if (!SessionManager.hasXsrfToken()) {
                val section = registrationForms[currentStep]
                val fields = section.fields.orEmptyList()
                addFields(fields)
            }
        }
        showCurrentStep()
        // Posted to the list so updateAuxiliaryContent runs after the rebuilt rows are laid out.
        view?.findViewById<ViewGroup>(R.id.rcvDynamicForms)?.post { updateAuxiliaryContent() }
        updateStepper()
    }

    private fun updateAuxiliaryContent() {
    }

    fun goToPreviousStep() {
        // Never goes below 0. On reaching the first step, the isauthorized field loses all its
        // saved responses and is shown without an answer.
        currentStep = max(0, currentStep - 1)
        if (currentStep == 0) {
            val field = findFieldByName("isauthorized")
            field?.savedResponses?.clear()
        }
        showCurrentStep()
        updateStepper()
    }

    // region Step handling
    fun showCurrentStep() {
        // The buttons and title are refreshed first. The section at currentStep is then expanded
        // into visibleFields and then into fieldItems, and the adapter redraws from that list.
        updateStepper()
        // Throws if currentStep is not a valid index, for example when no sections were loaded.
        val section = registrationForms[currentStep]
        visibleFields.clear()
        visibleFields.addAll(collectFields(section))
        fieldItems.clear()
        fieldItems.addAll(buildItems(visibleFields))
        recyclerViewAdapter.notifyDataSetChanged()
    }

    override fun observeViewModels() {
        // Each result stream goes to an observer built with this fragment and a numeric code.
        // StatusObserver 0 handles transfer results and StatusObserver 1 handles stop
        // confirmations.
        utilityViewModel!!.transferResultLive.observe(this, StatusObserver(this, 0))
        serviceAccountViewModel.premiseDetailsResult.observe(this, AccountValidationObserver(this, 0))
        // availabilityResultLive has two observers: ObserverAdapter code 8, and a lambda that
        // keeps the latest result in statusInfo.
        utilityViewModel!!.availabilityResultLive.observe(this, ObserverAdapter(this, 8))
        utilityViewModel.availabilityResultLive.observe(this) { statusInfo = it }
        utilityViewModel!!.addressValidationResultLive.observe(this, ObserverDispatcher(this, 2))
        utilityViewModel!!.stopServicesConfirmationResultLive.observe(this, StatusObserver(this, 1))
        // A single AccountValidationObserver with code 1 receives resultData from both view
        // models, so results from either one reach the same handler.
        val accountValidationObserver = AccountValidationObserver(this, 1)
        utilityViewModel!!.resultData.observe(this, accountValidationObserver)
        serviceAccountViewModel.resultData.observe(this, accountValidationObserver)
    }

    private fun updateStepper() {
        if (currentStep == 0) {
            // The first step labels Previous as Cancel, and every other step labels it Back. The
            // button is shown in both cases.
            requireView().findViewById<SCMButton>(R.id.btnPrevious).text = "Cancel"
            requireView().findViewById<SCMButton>(R.id.btnPrevious).show()
        } else {
            requireView().findViewById<SCMButton>(R.id.btnPrevious).text = "Back"
            requireView().findViewById<SCMButton>(R.id.btnPrevious).show()
        }
        // Submit appears only on the last section and never on the first, so a form with a single
        // section still shows Next.
        if (currentStep != 0 && currentStep == registrationForms.size - 1) {
            requireView().findViewById<SCMButton>(R.id.btnNext).text = "Submit"
        } else {
            requireView().findViewById<SCMButton>(R.id.btnNext).text = "Next"
        }
        val title: TextView? = view?.findViewById<SCMTextView>(R.id.txt_stepper_title)
        title?.setText(registrationForms[currentStep].title)
        // Shows currentStep + 1 for steps 1 to 4, and 1 for any other value. For example,
        // currentStep 2 shows 3, and currentStep 5 would show 1.
        val stepNumber: Int = when (currentStep) {
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 1
        }

        view?.findViewById<SCMStepper>(R.id.stepper)
            ?.setCurrentStateNumber(SCMStepper.fromCount(stepNumber))
    }

    // endregion
    // region Address handling
    private fun saveAddress() {
        // For stateCode NI, the mailingAddressType-CIS radio picks a MailingAddress of type 2
        // (standard), 3 (PO box) or 4 (rural). Any other state builds type 1 from the six dis-
        // fields.
        if (stateCode == "NI") {
            val addressTypeField = findFieldByKey("mailingAddressType-CIS")
            val selectedId = addressTypeField?.getSavedResponse()?.id.trimmedOrEmpty()
            val type = when (selectedId) {
                "mailingAddressStandard" -> 2
                "mailingAddressPOBox" -> 3
                "mailingAddressRural" -> 4
                else -> -1
            }
            // An unknown selection maps to -1, which matches no branch, so mailingAddress keeps
            // whatever it held before, which is null on the first call.
            when (type) {
                2 -> {
                    mailingAddress = MailingAddress(type)
                    mailingAddress?.setHouseNumber(findFieldByKey("standardStreetNumber")?.getSavedResponse()?.value.trimmedOrEmpty())
                    // Select fields store JSON, so parsePrefix pulls out the chosen option's title
                    // instead of the raw saved value.
                    mailingAddress?.setStreetDirection(parsePrefix(findFieldByKey("standardPrefix")))
                    mailingAddress?.setStreetName(findFieldByKey("standardStreetName")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setApartment(findFieldByKey("standardApartment")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setSuite(findFieldByKey("standardSuite")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setBuilding(findFieldByKey("standardBuilding")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setServiceCity(findFieldByKey("standardCity")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setServiceZip(findFieldByKey("standardZipOrPostal")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setServiceZipPlus(findFieldByKey("standardZip4")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setLot(findFieldByKey("standardLot")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setStreetType(parsePrefix(findFieldByKey("standardSuffix")))
                    mailingAddress?.setServiceState(parsePrefix(findFieldByKey("standardState")))
                }

                3 -> {
                    mailingAddress = MailingAddress(type)
                    mailingAddress?.setPoBoxNumber(findFieldByKey("poBox")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setPoBoxCity(findFieldByKey("poCity")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setPoBoxZip(findFieldByKey("poZipOrPostal")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setPoBoxZipPlus(findFieldByKey("poZip4")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setPoBoxState(parsePrefix(findFieldByKey("poState")))
                }

                4 -> {
                    mailingAddress = MailingAddress(type)
                    mailingAddress?.setRrRoute(findFieldByKey("ruralNumber")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setRrBox(findFieldByKey("ruralBoxNumber")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setRrCity(findFieldByKey("ruralCity")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setRrZip(findFieldByKey("ruralZipOrPostal")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setRrZipPlus(findFieldByKey("ruralZip4")?.getSavedResponse()?.value.trimmedOrEmpty())
                    mailingAddress?.setRrState(parsePrefix(findFieldByKey("ruralState")))
                }
            }
        } else {
            mailingAddress = MailingAddress(1)
            mailingAddress?.setLine1(findFieldByKey("dis-addressLine1")?.getSavedResponse()?.value.trimmedOrEmpty())
            mailingAddress?.setLine2(findFieldByKey("dis-addressLine2")?.getSavedResponse()?.value.trimmedOrEmpty())
            mailingAddress?.setCity(findFieldByKey("dis-City")?.getSavedResponse()?.value.trimmedOrEmpty())
            mailingAddress?.setState(findFieldByKey("dis-state")?.getSavedResponse()?.value.trimmedOrEmpty())
            mailingAddress?.setZip(findFieldByKey("dis-zipOrPostal")?.getSavedResponse()?.value.trimmedOrEmpty())
            mailingAddress?.setCountry(findFieldByKey("dis-country")?.getSavedResponse()?.value.trimmedOrEmpty())
        }
        mailingAddress?.normalizeFields()
        // The route uses the first account's ldc, not stateCode. KY, MD, OH, PA and VA send the
        // address for validation, and the result arrives on addressValidationResultLive
        // (ObserverDispatcher code 2). Other ldc values advance at once. With no account, nothing
        // happens.
        val account = accountLookupResult?.accounts?.firstOrNull()
        if (account != null) {
            when (account.ldc) {
                "KY", "MD", "OH", "PA", "VA" -> {
                    val line1: String = mailingAddress?.addressLine1.trimmedOrEmpty()
                    val line2: String = mailingAddress?.addressLine2.trimmedOrEmpty()
                    val city: String = mailingAddress?.addressCity.trimmedOrEmpty()
                    val state: String = mailingAddress?.addressState.trimmedOrEmpty()
                    val zip: String = mailingAddress?.addressZip.trimmedOrEmpty()
                    mailingAddress?.addressCountry.trimmedOrEmpty()
                    dismissKeyboard()
                    utilityViewModel!!.getAddressValidation(line1, line2, city, state, zip)
                }

                else -> {
                    advanceStep()
                }
            }
        }
    }

    // Reads the title of the option stored under "selectedItem" in the field's saved JSON.
    private fun parsePrefix(field: FormField?): String {
        if (field == null) return ""
        val value = field.getSavedResponse().value
        // A blank value is read as an empty object.
        val json = JSONObject(if (value.isBlank()) "{}" else value)
        // For example, a value whose selectedItem holds {"option_title":"Main"} gives Main. A
        // missing selectedItem gives "{}" and an empty result.
        val selectedJson = json.optString("selectedItem", "{}")
        val selectedOption: SCMBaseOptionItem?
        if (!selectedJson.equals("{}", ignoreCase = true)) {
            val itemJson = JSONObject(selectedJson)
            selectedOption = SCMBaseOptionItem(
                itemJson.optString("option_id", ""),
                itemJson.optString("option_title", ""),
                itemJson.optString("option_sub_title", "")
            )
            val outJson = JSONObject()
            outJson.put("option_id", selectedOption.optionId)
            outJson.put("option_title", selectedOption.title)
            outJson.put("option_sub_title", selectedOption.subTitle)
            val selectedText = outJson.toString()
            try {
                json.put("selectedItem", selectedText)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            selectedOption = null
        }
        return selectedOption?.title.trimmedOrEmpty()
    }

    override fun getNavigationHandler(): ReviewItemAdapter.ReviewItemClickListener? {
        return null
    }

    /**
     * Visibility follows the ldc of the selected premise's first service. Until there is one,
     * every field is shown. The local named selectedAccount holds that ldc string.
     */
    override fun isFieldVisible(data: FormField): Boolean {
        val selectedAccount = selectedPremise?.services?.firstOrNull()?.ldc.trimmedOrEmpty()
        if (!selectedAccount.isNotBlank()) return true
        // For example, ldc OH shows mailingAddressType-DIS, resident-OH, propertyOwner-OH and
        // tenantsRemaining-OH, and hides ownOrRent-DIS, mailingAddressType-CIS and
        // anyoneRemaining-PA.
        return when (data.id) {
            "ownOrRent-DIS" -> selectedAccount == "KY" || selectedAccount == "PA" || selectedAccount == "MD" || selectedAccount == "VA"
            "mailingAddressType-DIS" -> selectedAccount == "KY" || selectedAccount == "PA" || selectedAccount == "MD" || selectedAccount == "VA" || selectedAccount == "OH"
            "mailingAddressType-CIS" -> selectedAccount == "NI"
            "resident-OH" -> selectedAccount == "OH"
            "propertyOwner-OH" -> selectedAccount == "OH"
            "tenantsRemaining-OH" -> selectedAccount == "OH"
            "anyoneRemaining-PA" -> selectedAccount == "PA"
            "stopElectricMeter" -> selectedPremise?.serviceFlags == 3 || selectedPremise?.serviceFlags == 2
            "stopGasMeter" -> selectedPremise?.serviceFlags == 3 || selectedPremise?.serviceFlags == 1
            else -> true
        }
    }

    /**
     * Builds and sends the final stop request. It returns without sending when no account or
     * premise is selected.
     */
    private fun submitStopService() {
        val account = selectedAccount ?: return
        val premise = selectedPremise ?: return
        val form = HashMap<String?, Any?>()
        form["accountNumber"] = account.accountNumber
        form["confirmationEmailAddress"] = getConfirmationEmail()
        form["disconnectReason"] = "M"
        form["ldc"] = account.ldc
        form["ssaAction"] = "STOP"
        form["stopServiceAddress"] = premise.services.firstOrNull()?.getPremiseAddress().trimmedOrEmpty()
        form["stopPremiseId"] = premise.premiseId
        form["stopOwnershipFlag"] = getOwnershipFlag(account.ldc)
        // occupantsRemainingFlag is Y only for OH or PA when the first answer to that state's
        // remaining question is chosen. For example, PA with anyoneRemaining-PA-1 gives Y, and any
        // other ldc gives N.
        val occupantsFlag = when (account.ldc) {
            "OH" -> findFieldByKey("tenantsRemaining-OH")?.getSavedResponse()?.id.trimmedOrEmpty() == "tenantsRemaining-OH-1"
            "PA" -> findFieldByKey("anyoneRemaining-PA")?.getSavedResponse()?.id.trimmedOrEmpty() == "anyoneRemaining-PA-1"
            else -> false
        }
        form["occupantsRemainingFlag"] = if (occupantsFlag) "Y" else "N"
        val stopDateStr = DateUtils2.formatDate(stopDate, "yyyy-MM-dd")
        val servicesArray = JSONArray()
        val electricSelected = findFieldByKey("stopElectricMeter")?.getSavedResponse()?.value.booleanOrDefault()
        val gasSelected = findFieldByKey("stopGasMeter")?.getSavedResponse()?.value.booleanOrDefault()
        // Only services matching a checked meter are sent, each carrying the same stop date. For
        // example, a premise with an electric and a gas service and only gas checked sends one
        // entry.
        premise.services.forEach {
            if ((it.isElectric() && electricSelected) || (it.isGas() && gasSelected)) {
                val serviceObj = JSONObject()
                serviceObj.put("serviceId", it.sourceSystem)
                serviceObj.put("serviceType", mapServiceType(it.serviceType))
                serviceObj.put("stopDate", stopDateStr)
                servicesArray.put(serviceObj)
            }
        }
        form["stopServices"] = servicesArray
        // The mailing keys are added only after saveAddress has built an address.
        mailingAddress?.let { mailing ->
            form["mailingAddressLine1"] = mailing.getLine1()
            form["mailingAddressLine2"] = mailing.getLine2()
            form["mailingAddressType"] = mailing.getCountryCode()
            form["mailingCity"] = mailing.getCity()
            form["mailingCountry"] = mailing.getCountry()
            form["mailingState"] = mailing.getState()
            form["mailingZipCode"] = mailing.getZip()
        }
        dismissKeyboard()
        utilityViewModel!!.changeService(form, account.ldc)
    }

    fun getConfirmationEmail(): String {
        val field = findFieldByKey("emailAddress")
        return field?.getSavedResponse()?.value.trimmedOrEmpty()
    }

    /**
     * NI sends an empty flag. OH reads propertyOwner-OH, and every other ldc, null included, reads
     * ownOrRent-DIS. The flag is Y only for the first option and N otherwise, including when
     * nothing is answered.
     */
    private fun getOwnershipFlag(ldc: String?): String {
        if (ldc == "NI") return ""
        if (ldc == "OH") {
            val selected = findFieldByKey("propertyOwner-OH")?.getSavedResponse()?.id
            return if (selected.trimmedOrEmpty() == "propertyOwner-OH-1") "Y" else "N"
        }
        val selected = findFieldByKey("ownOrRent-DIS")?.getSavedResponse()?.id
        return if (selected.trimmedOrEmpty() == "ownOrRent-1") "Y" else "N"
    }

    fun submitAccountValidation(mode: String?) {
        // The accountValidation field stores JSON holding the lookup kind and the text entered,
        // read here into a SelectionState.
        val account = findFieldByKey("accountValidation")?.let {
            val s = it.getSavedResponse().value
            val json = JSONObject(if (s.isBlank()) "{}" else s)
            val state = SelectionState()
            state.state = json
            // A missing selectedOptionId defaults to 1. A blank saved value therefore becomes an
            // account-number lookup with empty text.
            state.selectedOptionId = json.optInt("selectedOptionId", 1)
            state.selectedOptionText = json.optString("selectedOptionText", "")
            state
        }
        val form = HashMap<String?, Any?>()
        // Option 1 sends the text as accountNumber. Option 2 sends it as phoneNumber, plus mode as
        // accountNumber when mode is not blank. Any other id, or no accountValidation field, sends
        // neither key.
        when (account?.selectedOptionId) {
            1 -> form["accountNumber"] = account.selectedOptionText.trimmedOrEmpty()
            2 -> {
                form["phoneNumber"] = account.selectedOptionText.trimmedOrEmpty()
                if (mode.isNotBlank()) form["accountNumber"] = mode
            }
        }
        // SSN and date of birth are sent only when entered. The date is converted from the
        // label-driven display format to yyyy-MM-dd, which can wait on loadDateFormat.
        val ssnValue = findFieldByKey("step-1-SSN")?.getSavedResponse()?.value ?: ""
        if (ssnValue.isNotBlank()) form["last4SsnTin"] = ssnValue.trimmedOrEmpty()
        val dobValue = findFieldByKey("step-1-dob")?.getSavedResponse()?.value ?: ""
        if (dobValue.isNotBlank()) {
            form["dateOfBirth"] = reformatDate(dobValue, loadDateFormat(), "yyyy-MM-dd").trimmedOrEmpty()
        }
        form["combinedAccounts"] = true
        form["premiseType"] = "RES"
        form["ssaAction"] = "STOPTRANSFER"
        dismissKeyboard()
        utilityViewModel!!.transferCustomer(form)
    }

    /**
     * Checks run in order: at least one meter must be checked, the premise must pass
     * allStopEligible, and an account and premise must be selected. Only then is the date request
     * sent.
     */
    private fun submitMeterStop() {
        val e = findFieldByKey("stopElectricMeter")?.getSavedResponse()?.value.booleanOrDefault()
        val g = findFieldByKey("stopGasMeter")?.getSavedResponse()?.value.booleanOrDefault()
        // Both sides of and are always evaluated. The message shows only when neither meter is
        // checked.
        if (!e and !g) {
            showErrorMessage("Please select one of the services.")
            return
        }
        // A null premise also counts as not eligible, so setAuthorization(stateCode) runs instead
        // of the request.
        if (!selectedPremise?.allStopEligible(e, g).isTrue()) {
            setAuthorization(stateCode)
            return
        }
        val account = selectedAccount ?: return
        val premise = selectedPremise ?: return
        val form = HashMap<String?, Any?>()
        form["accountNumber"] = account.accountNumber
        form["customerNumber"] = account.customerNumber.trimmedOrEmpty()
        form["ownershipFlag"] = getOwnershipFlag(account.ldc)
        form["premiseId"] = premise.premiseId

        val servicesArray = JSONArray()
        val electricSelected = findFieldByKey("stopElectricMeter")?.getSavedResponse()?.value.booleanOrDefault()
        val gasSelected = findFieldByKey("stopGasMeter")?.getSavedResponse()?.value.booleanOrDefault()
        // Uses the same service filter as submitStopService, but no stopDate is attached here.
        premise.services.forEach {
            if ((it.isElectric() && electricSelected) || (it.isGas() && gasSelected)) {
                val serviceObj = JSONObject()
                serviceObj.put("serviceId", it.sourceSystem)
                serviceObj.put("serviceType", mapServiceType(it.serviceType))
                servicesArray.put(serviceObj)
            }
        }
        form["services"] = servicesArray
        form["disconnectReason"] = "M"
        form["ldc"] = account.ldc
        form["ssaAction"] = "STOP"
        dismissKeyboard()
        utilityViewModel!!.checkAvailableStartStopDates(form, account.ldc)
    }

    // region Next button: the action of each step (app.profile.ScreenClickListener kind 24)

    /** Leaves the premise and meter step: checks the meters can be stopped and the dates. */
    fun moveToStepTwo() = submitMeterStop()

    /** Leaves the stop date step. */
    fun moveToStepThree() = advanceStep()

    /** Leaves the mailing address step: the address is saved and validated first. */
    fun moveToStepFour() = saveAddress()

    /** Submits the stop request from the review step. */
    fun moveToFinalStep() = submitStopService()

    /** Verifies the account entered on the first step (logged-out flow). */
    fun verifyAccount(mode: String?) = submitAccountValidation(mode)

    // endregion

    /** Failed requests of the current step, counted for the log of each failure. */
    @JvmField var retryCount = 0

    /** The account lookup found no account for the information entered. */
    fun showAccountNotFound() {
        // Shows the same message as the empty-account case in loadAccountSelection.
        showErrorDialog(
            sorryTitle,
            "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again."
        )
    }

    /** A customer found without premises cannot be served online: the utility's error (StatusObserver). */
    fun lookupCustomerProfile(ldc: String?, closeScreen: Boolean) = showLdcError(ldc, closeScreen)

    /**
     * All three constants hold the same value, 0.
     */
    companion object {
        /** The plain (0) value of the flags the observers of this screen read. */
        const val DEFAULT_STATE = 0
        const val defaultValue = 0
        const val DEFAULT_CODE = 0
    }
}
