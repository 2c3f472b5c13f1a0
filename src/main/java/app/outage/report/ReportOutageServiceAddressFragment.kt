/*
 * Collects the details of an outage at another service address. Choosers cover the affected
 * service area, lights state and severity; validated text fields cover the contact name and phone.
 * On display it reads account data from its arguments. When signed in, it picks a linked account
 * and fetches that account's power alert subscriptions; when signed out, it shows the call-me
 * checkbox row. The report button runs validation through a shared dispatcher, and
 * SetOutageReportInterface carries a finished OutageReportRequest to the host. Results from both
 * view models go to shared dispatchers, and views are cached per id until the view is destroyed.
 */
package app.outage.report

import account.session.SessionManager
import account.session.orEmptyList
import account.session.trimmedOrEmpty
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import session.AccountSession
import app.account3.LinkedAccount
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import app.demandresponse.ObserverDispatcher2
import app.form.InputFieldController
import validators.DigitsValidator
import validators.PatternValidation
import app.validation.RequiredValidator
import app.observers.ObserverDispatcher
import app.outage.OutageReportRequest
import app.outage.vm.OutageViewModel
import prefs.PreferenceStore
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData
import io.paperdb.Paper
import notifications.NotificationsViewModel

class ReportOutageServiceAddressFragment : BaseFragment(), BudgetDataHolder {
    override fun getTitle(): String? = getLocalizedString(R.string.ml_other_service_address)


    /**
     * Alert and result streams for the selected account; fetchAlerts is called on it from
     * onSubmitPreference.
     */
    private lateinit var preferenceViewModel: NotificationsViewModel

    private var navigator: ActionCallback? = null
    /**
     * Filled from the arguments in onViewCreated and exposed through getAccountData.
     */
    private var accountData: AccountToReportOutageData? = null
    @JvmField var anonymousAccountData: AccountToReportOutageAnonymousData? = null

    /**
     * The call-me checkbox, found inside the clCheckBox row.
     */
    @JvmField var promiseCheckBox: SCMCheckBox? = null

    /**
     * Nothing in this class assigns these options, so they stay null unless set from outside.
     */
    @JvmField var affectedServiceOption: OptionItem? = null
    @JvmField var myLightsOption: OptionItem? = null
    @JvmField var severityOption: OptionItem? = null
    /**
     * Created in onViewCreated; each wraps one input view with its input rules and validators.
     */
    @JvmField var affectedServiceArea: InputFieldController? = null
    @JvmField var myLightsChooser: InputFieldController? = null
    @JvmField var severityChooser: InputFieldController? = null
    @JvmField var contactNameChooser: InputFieldController? = null
    @JvmField var contactPhoneChooser: InputFieldController? = null

    /**
     * Each chooser listener hides the keyboard, then passes the tap to a shared dispatcher built
     * with this fragment and a fixed number.
     */
    private val affectedServiceClickListener = View.OnClickListener {
        dismissKeyboard()
        app.profile.OnClickDispatcher(this, 7).onClick(it)
    }

    private val myLightsClickListener = View.OnClickListener {
        dismissKeyboard()
        ChooserClickListener(this, 1).onClick(it)
    }
    private val severityClickListener = View.OnClickListener {
        dismissKeyboard()
        app.dashboard.ClickDispatcher(this, 18).onClick(it)
    }

    interface SetOutageReportInterface {
        fun onPreferenceSet(outageRequest: OutageReportRequest)
    }

    private var context: Context? = null
    override fun setObservers() {
        preferenceViewModel.alerts.observe(
            this,
            ObserverDispatcher2(this, 20)
        )
        // One dispatcher object serves both resultData streams, so outage and preference results
        // reach the same handler.
        val observerDispatcher = ObserverDispatcher(this, 27)
        preferenceViewModel.resultData.observe(
            this,
            observerDispatcher
        )
        viewModel.resultData.observe(
            this,
            observerDispatcher
        )
    }

    /**
     * Set in initViewModel; setObservers and the button paths read it and would throw if it were
     * not set yet.
     */
    private lateinit var viewModel: OutageViewModel

    /**
     * Resolved on attach: the parent fragment if it implements the interface, else the context,
     * else null.
     */
    @JvmField var outageReportCallback: SetOutageReportInterface? = null

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
        preferenceViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        navigator = getChangePageCallback()
        outageReportCallback = parentFragment as? SetOutageReportInterface
            ?: ((context as? SetOutageReportInterface)
                ?: null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_report_outage_service_address, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key leaves the field null.
        accountData = arguments?.getParcelable("TAG_ACCOUNT_REPORT_OUTAGE_DATA")
        anonymousAccountData = arguments?.getParcelable("TAG_ACCOUNT_REPORT_OUTAGE_ANONYMOUS_DATA")
        // The !! fails here if the layout has no clCheckBox row.
        findViewCached(R.id.clCheckBox)!!.findViewById<SCMTextView>(R.id.tvPromiseToPayTerms)?.apply {
            text = getLocalizedString(R.string.ml_call_me)
        }
        (findViewCached(R.id.tvYouAreEnrolled) as SCMTextView?)?.apply {
            text = Html.fromHtml(
                getLocalizedString(R.string.ml_you_are_enrolled),
                Html.FROM_HTML_MODE_LEGACY
            )
        }
        promiseCheckBox = (findViewCached(R.id.clCheckBox))?.findViewById(R.id.cbPromiseToPay)
        // Each chooser field gets a tap action, an arrow end icon coloured from PreferenceStore,
        // and a required-value validator naming the missing choice.
        affectedServiceArea = InputFieldController(requireActivity(),
            findViewCached(R.id.tvAffectedServiceArea) as ExSCMTextView).apply {
            configureInputType(1, 1)
            withEndIcon(setPrimaryButton(affectedServiceClickListener, R.string.scm_arrow_right), imageResource = PreferenceStore.getImageResource(
                requireContext()
            ))
            withValidations(RequiredValidator("Please select Affected Service Area", true))
        }

        myLightsChooser = InputFieldController(requireActivity(),
            findViewCached(R.id.tvMyLights) as ExSCMTextView).apply {
            configureInputType(1, 1)
            withEndIcon(setPrimaryButton(myLightsClickListener, R.string.scm_arrow_right), imageResource = PreferenceStore.getImageResource(
                requireContext()
            ))
            withValidations(RequiredValidator("Please select ${getLocalizedString(R.string.ml_my_lights)}" + "."))
        }

        severityChooser = InputFieldController(requireActivity(),
            findViewCached(R.id.tvHowSevereOutage) as ExSCMTextView).apply {
            configureInputType(1, 1)
            withEndIcon(setPrimaryButton(severityClickListener, R.string.scm_arrow_right), imageResource = PreferenceStore.getImageResource(
                requireContext()
            ))
            withValidations(RequiredValidator("Please select ${getLocalizedString(R.string.ml_how_severe_outage)}" + "."))
        }

        contactNameChooser = InputFieldController(requireActivity(),
            findViewCached(R.id.etContactName) as ExSCMEditText).apply {
            configureInputType(1, 1)
            // Contact names may use only characters from name_alphabets, up to 40 characters.
            withAllowedCharacters(getString(R.string.name_alphabets), true)
            withMaxLength(40)
            withValidations(RequiredValidator("Please enter valid ${getLocalizedString(R.string.ml_contact_name)}" + "."))
        }

        contactPhoneChooser = InputFieldController(requireActivity(),
            findViewCached(R.id.etContactPhoneNumber) as ExSCMEditText).apply {
            configureInputType(3, 1)
            withValidations(RequiredValidator("Please enter valid ${getLocalizedString(R.string.ml_contact_phone_number)}" + "."))
            // Twelve characters fit the mask ###-###-####: ten digits plus two dashes, as in
            // 555-123-4567. The digits validator is told about the same mask.
            withMaxLength(12)
            setMask("###-###-####")
            withValidations(PatternValidation(10,12,"Please enter valid ${getLocalizedString(R.string.ml_contact_phone_number)}"+".", "###-###-####"))
            withValidations(DigitsValidator("Please enter valid ${getLocalizedString(R.string.ml_contact_phone_number)}"+".", isMasked = true, mask = "###-###-####"))
            setItemHint(getString(R.string.ml_contact_phone_number))
        }



        promiseCheckBox?.setOnCheckedChangeListener { _, _ ->
        }

        (findViewCached(R.id.btnReportOutage) as SCMButton).setOnClickListener {
            // Signed out, or with no alert subscription, the enrolled note is not shown: the
            // call-me checkbox row stays and the report is only validated.
            if (findViewCached(R.id.tvYouAreEnrolled)?.visibility != View.VISIBLE) return@setOnClickListener validateAndContinue()
            (findViewCached(R.id.clCheckBox))?.visibility = View.GONE
            (findViewCached(R.id.tvYouAreEnrolled) as SCMTextView).apply {
                text = Html.fromHtml(
                    getLocalizedString(R.string.ml_you_are_enrolled),
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
            // For an enrolled customer, reporting hides the checkbox row and shows the enrolled note in its place.
            setEnrolledVisibility(true)
            validateAndContinue()
        }

        // Runs last, once every field is set up: it starts the alert load when signed in, or shows
        // the checkbox row when signed out.
        onSubmitPreference()
    }

    /** Validates the form; a valid one is handed to the host as a report request. */
    fun validateAndContinue() {
        // requireView throws if there is no view. The shared dispatcher built with this fragment
        // and 0 receives the root view.
        ChooserClickListener(this, 0).onClick(requireView())
    }

    /** Loads the alert enrollment again, as on first display. */
    /** The signed-in customer's account data the step was opened with, if any. */
    fun getAccountData(): AccountToReportOutageData? = accountData

    /** The account data found for an anonymous report, if any. */
    fun getAnonymousAccountData(): AccountToReportOutageAnonymousData? = anonymousAccountData

    /**
     * Refresh repeats the enrollment load used on first display.
     */
    override fun refreshData() {
        onSubmitPreference()
    }

    private fun onSubmitPreference() {
        if (SessionManager.hasXsrfToken()) {
            // Get the linked accounts from prefs store.
            val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts")
                .orEmptyList()

            if (AccountSession.selectedAccount == null) {
                // Default primary session account could be set only once.
                AccountSession.selectedAccount = linkedAccounts.firstOrNull { it.starred } ?: null
            }

            // With none starred, the first linked account is used. Example: with A and B
            // unstarred, A is chosen; with B starred, B is chosen. With an empty list nothing is
            // fetched and no visibility changes.
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = linkedAccounts.firstOrNull()
            }
            AccountSession.selectedAccount?.let {
                dismissKeyboard()

                // The account id is trimmed, and the alerts are requested for Power.
                preferenceViewModel.fetchAlerts(
                    it.customerAccountId.trimmedOrEmpty(),
                    "Power"
                )
            }
        } else {
            // Signed out, no alerts are fetched and the call-me checkbox row is shown.
            setEnrolledVisibility(false)
        }
    }

    /**
     * Only ever makes a view visible. True shows the enrolled note and false shows the checkbox
     * row; neither branch hides the other view.
     */
    fun setEnrolledVisibility(enrolled: Boolean) {
        if (enrolled) {
            (findViewCached(R.id.tvYouAreEnrolled) as SCMTextView).visibility = View.VISIBLE
        } else {
            findViewCached(R.id.clCheckBox)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Per-id view cache. A null lookup is retried on each call, since getOrPut treats a stored
     * null as absent.
     */
    private val viewCache118: MutableMap<Int, View?> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing keeps views of a destroyed hierarchy from being returned after recreation.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache118.clear()
    }

    override fun createHeader(): ToolbarData? {
        // This step shows no toolbar header.
        return null
    }

    private fun findViewCached(viewId: Int): View? {
        return viewCache118.getOrPut(viewId) {
            view?.findViewById(viewId)
        }
    }

    companion object {
        const val DEFAULT_STEP = 0
    }
}

/** Opens the field's chooser with [listener] on a tap and gives back the font icon text of [iconRes]. */
private fun InputFieldController.setPrimaryButton(listener: View.OnClickListener, iconRes: Int): String {
    // The click action is registered as a side effect, and the returned text is passed to
    // withEndIcon, so the calls nest in that order.
    setClickAction(listener)
    // The icon text is read through the application-wide context, not the fragment's.
    return com.pelnelio.scm.application.GlobalAccess.getAppContext().resources.getString(iconRes)
}

/** Shows [iconText] at the end of the field in the colour [imageResource]; the icon takes no taps itself. */
private fun InputFieldController.withEndIcon(iconText: String, imageResource: Int): InputFieldController =
    InputFieldController.withEndIcon(this, iconText, null, imageResource, app.util.IconDrawable.DEFAULT_SIZE, 2)
