/*
 * Collects the inputs for the anonymous account lookup and sends them as one GET request. onAttach
 * keeps the context and the page-change callback, initViewModel creates the OutageViewModel, and
 * setObservers hooks its lookup-result and error streams to dispatchers. onViewCreated builds a
 * controller for each input field, wires the lookup-type radio group and the continue button, and
 * sets which fields show. Views are found through a per-view cache keyed by id, which
 * onDestroyView empties.
 */
package app.outage.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.budget.BudgetDataHolder
import app.demandresponse.ObserverDispatcher2
import app.demandresponse.PaymentChoiceListener
import app.form.InputFieldController
import app.observers.ObserverDispatcher
import app.outage.vm.OutageViewModel
import app.support.DispatchingClickListener
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.validation.RequiredValidator
import callbacks.ActionCallback
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData
import validators.DigitsValidator
import validators.PatternValidation

/**
 * Account step of outage reporting for a customer who is not signed in. The customer gives the
 * phone number and zip code of the account and, as the radio buttons choose, either the last name
 * or the street name and number; the account is then looked up. When it has service accounts the
 * flow moves on, otherwise a dialog says no active address was found.
 */
class ReportOutageAccountInfoFragment : BaseFragment(), BudgetDataHolder {
    override fun getTitle(): String? = getLocalizedString(R.string.ml_account_information)

    lateinit var mContext: Context
    lateinit var viewModel: OutageViewModel
    /**
     * Nullable, and refreshed on each attach from getChangePageCallback.
     */
    @JvmField var stepListener: ActionCallback? = null
    @JvmField var accountData: AccountToReportOutageAnonymousData? = null

    var phoneNumberField: InputFieldController? = null
    var zipCodeField: InputFieldController? = null
    var lastNameField: InputFieldController? = null
    var streetAddressField: InputFieldController? = null
    var streetNumberField: InputFieldController? = null

    /**
     * Holds each looked-up view by id; it is cleared in onDestroyView because the views belong to
     * one view hierarchy only.
     */
    private val stepViewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        stepListener = getChangePageCallback()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
    }

    override fun setObservers() {
        // Lookup answers and request failures reach separate dispatchers, both tied to this
        // fragment's lifecycle.
        viewModel.accountToReportOutageAnonymous.observe(this, ObserverDispatcher2(this, 17))
        viewModel.resultData.observe(this, ObserverDispatcher(this, 25))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_outage_account_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumberField = InputFieldController(requireActivity(), findViewCached(R.id.etContactPhoneNumber) as ExSCMEditText).apply {
            // The ###-###-#### mask adds two dashes to ten digits, so a full number is 12 long.
            configureInputType(3, 1)
            withMaxLength(12)
            setMask("###-###-####")
            withValidations(
                RequiredValidator(getLocalizedString(R.string.ml_contact_phone_number), true),
                PatternValidation(12, 12, "Please enter valid ${getLocalizedString(R.string.ml_contact_phone_number)}.", "###-###-####"),
                DigitsValidator("Please enter valid ${getLocalizedString(R.string.ml_contact_phone_number)}.", isMasked = true, mask = "###-###-####"),
            )
            setItemHint(getLocalizedString(R.string.ml_contact_phone_number))
        }
        zipCodeField = InputFieldController(requireActivity(), findViewCached(R.id.eltZipCode) as ExSCMEditText).apply {
            configureInputType(3, 1)
            // Capped at five characters, with no minimum length among its validations.
            withMaxLength(5)
            withValidations(
                RequiredValidator("Please enter Zip Code.", true),
                DigitsValidator("Please enter valid Zip Code."),
            )
            setItemHint(getLocalizedString(R.string.ML_OUTAGE_ZIP))
        }
        lastNameField = InputFieldController(requireActivity(), findViewCached(R.id.eltLastName) as ExSCMEditText).apply {
            configureInputType(1, 1)
            // The last name is capped at 40 characters, while the street fields set no maximum
            // length.
            withMaxLength(40)
            withValidations(RequiredValidator("Please enter last name.", true))
        }
        streetAddressField = InputFieldController(requireActivity(), findViewCached(R.id.eltStreetAddress) as ExSCMEditText).apply {
            configureInputType(1, 1)
            withValidations(RequiredValidator("Please enter street name.", true))
        }
        streetNumberField = InputFieldController(requireActivity(), findViewCached(R.id.eltStreetNumber) as ExSCMEditText).apply {
            configureInputType(3, 1)
            withValidations(RequiredValidator("Please enter street number.", true))
        }
        (findViewCached(R.id.radLookupType) as? android.widget.RadioGroup)
            ?.setOnCheckedChangeListener(PaymentChoiceListener(this, 1))
        // Runs once here so the fields match the radio group's starting state; later changes come
        // through the listener set just above.
        updateFieldVisibility()
        (findViewCached(R.id.btnContinue) as SCMButton).setOnClickListener(DispatchingClickListener(this, 10))
    }

    /**
     * Last name lookup shows the last name field; street lookup shows the street name and number.
     */
    fun updateFieldVisibility() {
        // isChecked != false is true when the button is checked and also when it cannot be found
        // (null), so last-name lookup is the fallback. For example, an unchecked button gives
        // false and the street fields show.
        val byLastName = (findViewCached(R.id.rbLastName) as SCMRadioButton?)?.isChecked != false
        findViewCached(R.id.eltLastName)?.visibility = if (byLastName) View.VISIBLE else View.GONE
        findViewCached(R.id.eltStreetAddress)?.visibility = if (byLastName) View.GONE else View.VISIBLE
        findViewCached(R.id.eltStreetNumber)?.visibility = if (byLastName) View.GONE else View.VISIBLE
    }

    /**
     * Looks the account up by phone number, zip code and the chosen name or street; the answer
     * arrives through the anonymous account observer.
     */
    fun submitAccountInfo() {
        // The keyboard is closed and the loader shown before sending; hiding the loader is left to
        // whatever handles the answer.
        dismissKeyboard()
        showLoader()
        // Recomputed with the same rule as updateFieldVisibility, so only the visible fields are
        // sent.
        val byLastName = (findViewCached(R.id.rbLastName) as SCMRadioButton?)?.isChecked != false
        // The phone number is read through getMaskedText and the other fields as plain text; a
        // missing controller or text becomes an empty string.
        val params = hashMapOf<String, Any>(
            "PhoneNumber" to phoneNumberField?.getMaskedText().orEmpty(),
            "ZipCode" to zipCodeField?.getText()?.toString().orEmpty(),
        )
        // Only one set of lookup keys is sent: last-name lookup adds LastName, while street lookup
        // adds StreetName and StreetNumber and leaves LastName out.
        if (byLastName) {
            params["LastName"] = lastNameField?.getText()?.toString().orEmpty()
        } else {
            params["StreetName"] = streetAddressField?.getText()?.toString().orEmpty()
            params["StreetNumber"] = streetNumberField?.getText()?.toString().orEmpty()
        }
        viewModel.api.sendGet(
            "https://srm.utility.example/R1CISAPI/api/v1/GetAccountToReportOutageAnonymous",
            "IL-CX_074",
            params
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache must be emptied here, because the next onViewCreated inflates new views and
        // the cached ones from the old hierarchy would otherwise be returned.
        clearViewCache()
    }

    override fun clearViewCache() {
        stepViewCache.clear()
    }

    override fun createHeader(): ToolbarData? = null

    private fun findViewCached(viewId: Int): View? {
        // A null result is looked up again on the next call, since getOrPut recomputes whenever
        // the stored value is null.
        return stepViewCache.getOrPut(viewId) { view?.findViewById(viewId) }
    }

    companion object {
        const val DEFAULT_STEP = 0
    }
}
