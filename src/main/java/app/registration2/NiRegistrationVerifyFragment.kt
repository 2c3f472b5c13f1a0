/*
 * Shows the verification step of registration, which has up to three inputs: a date of birth,
 * either the last four SSN digits or a full tax id, and a four-digit PIN. Each input gets
 * required, digit and length validators where they apply. Each is shown or hidden according to
 * counts in registrationData, which onAttach takes from the screen data. onAttach therefore has to
 * run before onViewCreated, because onViewCreated reads those counts. Taps on the date field and
 * on the verify button, and changes on three view-model LiveData streams, are routed back to this
 * fragment through dispatcher objects built with the fragment and a number.
 */
package app.registration2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.session.getLabelText
import account.session.hide
import account.session.show
import androidx.lifecycle.ViewModelProvider
import app.account.model.VerificationResponse as NiSourceRegistrationData
import app.dashboard.ClickDispatcher
import app.demandresponse.LiveDataObserver
import app.demandresponse.ObserverDispatcher
import app.form.InputFieldController
import app.registration3.RegistrationViewModel
import app.support.DispatchingClickListener
import app.ui.BaseFragment
import app.ui.ToolbarData
import validators.DigitsValidator
import app.validation.LengthValidator
import app.validation.RequiredValidator
import org.json.JSONArray
import app.observers.ObserverAdapter
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import callbacks.ActionCallback
import app.budget.BudgetDataHolder

class NiRegistrationVerifyFragment : BaseFragment(), BudgetDataHolder {
    override fun getTitle(): String {
        return "Verify"
    }
    /**
     * Because this is lateinit, setObservers throws if it runs before initViewModel has assigned
     * it.
     */
    lateinit var viewModel: RegistrationViewModel
    private var title= ""
    /**
     * Set in onAttach only when the screen data is a VerificationResponse, imported here under
     * this alias. It stays null otherwise, and then every count check below fails, so all three
     * inputs are hidden.
     */
    @JvmField var registrationData : NiSourceRegistrationData? = null
    @JvmField var actionCallback : ActionCallback? = null

    @JvmField var    dobField :  InputFieldController? = null
    @JvmField var    ssnField :  InputFieldController? = null
    @JvmField var    pinField :  InputFieldController? = null
    @JvmField var pendingErrors = JSONArray()
    @JvmField var   pendingCount = 0

    companion object {
        const val defaultFlags = 0
    }

    init {
        getLabelText(if ("brandone" == "brandone") R.string.ML_Regis_Nispco else R.string.ML_Regis_ColumbiaGas)
    }


    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(RegistrationViewModel::class.java)
    }

    override fun setObservers() {
        viewModel.customerRegistrationStatus.observe(this, ObserverAdapter(this, 2))
        viewModel.accountTypeInfo.observe(this, ObserverDispatcher(this, 24))
        viewModel.resultData.observe(this, LiveDataObserver(this, 16))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionCallback = changePageCallback
        if (getScreenData() is NiSourceRegistrationData){
            registrationData = getScreenData() as NiSourceRegistrationData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ni_registration_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key gives an empty title rather than null.
        title = this.arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
        view.findViewById<SCMTextView>(R.id.tvLabel)?.text = title
        dobField = InputFieldController(activity!!, view.findViewById<ExSCMTextView>(R.id.eltNiDOB)).apply {
            configureInputType(12, 1)
            withValidations(RequiredValidator(getString(R.string.ML_Regis_ValidDOB), true))
            this.setItemHint(getString(R.string.ML_Regis_DOBLabel))
            this.setHelperText(getString(R.string.ML_Regis_DOBExample))
        }
        // isSSN is true only when lastFourSocialCount is exactly 1. A null registrationData or
        // counts makes the comparison false, so the field falls back to tax-id labels and nine
        // digits.
        val isSSN = registrationData?.counts?.lastFourSocialCount == 1
        ssnField = InputFieldController(activity!!, view.findViewById<ExSCMEditText>(R.id.eltNiSSN)).apply {
            this.configureInputType(3, 1)
            withValidations(
                RequiredValidator(
                    if (isSSN) getString(R.string.ML_Regis_ValidSSN) else getString(R.string.ML_Regis_ValidTaxId),
                    true
                ),
                DigitsValidator(
                    if (isSSN) getString(R.string.ML_Regis_ValidSSN) else getString(R.string.ML_Regis_ValidTaxId)
                )
            )
            this.setItemHint(if (isSSN) getString(R.string.ML_Regis_SSNLabel) else getString(R.string.ML_Regis_TaxIdLabel))
            this.setHelperText(if (isSSN) getString(R.string.ML_Regis_SSNExample) else getString(R.string.ML_Regis_TaxIdExample))
            // SSN takes its last 4 digits, a tax id all 9
            withValidations(
                LengthValidator(
                    if (isSSN) 4 else 9,
                    if (isSSN) 4 else 9,
                    if (isSSN) getString(R.string.ML_Regis_VaildSSN) else getString(R.string.ML_Regis_ValidTaxId)
                )
            )
            withMaxLength(if (isSSN) 4 else 9)

        }
        pinField = InputFieldController(activity!!, view.findViewById<ExSCMEditText>(R.id.eltNiPinNumber)).apply {
            this.configureInputType(3, 1)
            withValidations(
                RequiredValidator(getString(R.string.ML_Regis_ValidPin), true),
                DigitsValidator(getString(R.string.ML_Regis_ValidPin))
            )
            // Follows the same pattern as the SSN field, with a maximum of 4 and both
            // LengthValidator bounds set to 4.
            withMaxLength(4)
            withValidations(LengthValidator(4,4,getString( R.string.ML_Regis_ValidPin)))
            this.setItemHint(getString(R.string.ML_Regis_PinLabel))
            this.setHelperText(getString(R.string.ML_Regis_SSNExample))

        }

        // Each input is shown only when its count is exactly 1, so a count of 0, 2 or null hides
        // it.
        if (registrationData?.counts?.dateOfBirthCount == 1) {
            view.findViewById<ExSCMTextView>(R.id.eltNiDOB).show()
        } else {
            view.findViewById<ExSCMTextView>(R.id.eltNiDOB).hide()
        }
        // Shown when either count is 1. For example, lastFourSocialCount 0 with taxIdCount 1 shows
        // the field with tax-id labels and a nine-digit limit, because isSSN is false.
        if (isSSN || registrationData?.counts?.taxIdCount == 1) {
            view.findViewById<ExSCMEditText>(R.id.eltNiSSN).show()
        } else {
            view.findViewById<ExSCMEditText>(R.id.eltNiSSN).hide()
        }
        if (registrationData?.counts?.pinCount == 1) {
            view.findViewById<ExSCMEditText>(R.id.eltNiPinNumber).show()
        } else {
            view.findViewById<ExSCMEditText>(R.id.eltNiPinNumber).hide()
        }

        // The date input is an ExSCMTextView rather than an edit field, and it is the only input
        // given a click action.
        dobField?.setClickAction(DispatchingClickListener(this, 15))
        // The safe call skips the wiring if the layout has no verify button.
        view.findViewById<SCMButton>(R.id.btnNiVerify)?.setOnClickListener(ClickDispatcher(this,24))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createHeader(): ToolbarData? {
        // A header with a back button is built only when this fragment has no parent fragment.
        // When nested, it returns no header.
        return if (parentFragment == null) buildHeaderWithBack(arguments?.getString("com.pelnelio.scm.TITLE", "") ?: "") else null
    }

}
