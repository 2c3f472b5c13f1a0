/*
 * Shows the first registration step, where the user identifies an account by an account number or
 * by a primary phone number, picked with a radio group, and asks the view model to verify it.
 * onAttach takes the page callback and any registration data passed to the page. onViewCreated
 * then builds one InputFieldController per input, sets the starting mode and wires up the Continue
 * button, the radio group and the text watchers. updateInputFields keeps one input visible and
 * validated at a time, based on the two mode flags. Results come back through the
 * verificationResult observer, which hands enrolled data to resultListener or shows a message.
 * Account number length, mask and wording depend on whether BuildConfig.FLAVOR matches the tested
 * flavor constant: 10 digits when it matches, 15 otherwise.
 */
package app.registration2

import account.session.hide
import account.session.isTrue
import account.session.show
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import app.form.InputFieldController
import app.registration3.RegistrationViewModel
import app.ui.BaseFragment
import app.ui.ToolbarData
import validators.DigitsValidator
import app.validation.LengthValidator
import validators.PatternValidation
import app.validation.RequiredValidator
import com.pelnelio.nisource.BuildConfig
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import app.account.model.VerificationResponse as NiSourceRegistrationData
import app.registration3.verifyAccount

class RegistrationStepOneFragment : BaseFragment(), BudgetDataHolder {
    /**
     * Assigned from changePageCallback in onAttach. The verification observer calls it only when
     * the response marks the account as enrolled.
     */
    var resultListener: ActionCallback? = null

    private var title: String = ""

    /**
     * The two mode flags: the radio listener always sets them as opposites. Starting in
     * account-number mode matches the radio button checked in onViewCreated. addTextWatchers and
     * updateInputFields each test both flags separately.
     */
    @JvmField var isPhoneNumberMode = false
    @JvmField var isAccountNumberMode = true

    /**
     * Uses the add-account wording when registrationData is marked enrolled. Otherwise it uses the
     * sign-up string through getString instead of getLocalizedString.
     */
    val screenTitle: String
        get() {
            return if ((registrationData?.enrolled).isTrue()) {
                getLocalizedString(R.string.ML_Regis_AddAccount)
            } else {
                getString(R.string.sign_up_nisource)
            }
        }

    override fun getTitle(): String = screenTitle

    /**
     * Only a fragment hosted directly, with no parent fragment, builds its own toolbar: a back
     * header titled from the TITLE argument, falling back to empty. When nested it returns null
     * and adds no toolbar of its own.
     */
    override fun createHeader(): ToolbarData? {
        if (parentFragment == null) {
            val title = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
            return buildHeaderWithBack(title)
        }

        return null
    }

    override fun setObservers() {
        viewModel.addressValidation.observe(this, Observer {


        })

        // Drives the loading indicator from the result status. On SUCCESS the !! relies on data
        // being present whenever enrolled tests true. On ERROR a non-null error is expected.
        viewModel.verificationResult.observe(this, Observer {

            when (it.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    if ((it.data?.enrolled).isTrue()) {
                        resultListener?.onCallback(it.data!!)
                    } else {
                        Snackbars.showSnackBar(
                            this,
                            getLocalizedString(R.string.ML_Regis_AccountDoesNotExist)
                        )
                    }
                }
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    hideLoading()
                    showError(it.error!!)
                }
            }
        })
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it is not shared with
        // other fragments of the flow.
        viewModel = ViewModelProvider(this).get(RegistrationViewModel::class.java)
    }

    /**
     * Runs before onViewCreated, so registrationData is already set when the headings are chosen
     * there. Page data is kept only if it is the verification response type; anything else leaves
     * registrationData null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = changePageCallback
        if (getPageData() is NiSourceRegistrationData) {
            registrationData = getPageData() as NiSourceRegistrationData
        }
    }

    /**
     * Assigned in initViewModel. Reading it earlier, from setObservers or the Continue listener,
     * throws because it is lateinit.
     */
    lateinit var viewModel: RegistrationViewModel
    @JvmField var registrationData: NiSourceRegistrationData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_nisource_registration_stepone,
            container,
            false
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Null until onViewCreated creates them; the ?. calls in updateInputFields and the click
     * listener tolerate that.
     */
    @JvmField var accountNumberField: InputFieldController? = null
    @JvmField var phoneNumberField: InputFieldController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same TITLE argument is stored in title and shown in the tvLabel text view.
        val title = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
        this.title = title

        requireView().findViewById<SCMTextView>(R.id.tvLabel)?.text = title


        // Continue starts disabled; only the text watchers enable it, once the active input
        // reaches its full length.
        requireView().findViewById<SCMButton>(R.id.btnNiContinue)
            .isEnabled = false
        // The mask and max length follow the flavor: 10 characters when it matches, 15 otherwise.
        // The length validator gets that value as both minimum and maximum, so only an exact
        // length passes.
        accountNumberField = InputFieldController(
            activity!!, requireView().findViewById(
                R.id.eltNiAccountNumber
            )
        ).apply {
            configureInputType(3, 1)
            setMask(
                if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) "##########" else "###############"

            )
            withMaxLength(

                if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15
            )

            withValidations(
                RequiredValidator(
                    "Please enter a valid ${if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15}-digit $utilityName account number."
                )
            )
            withValidations(
                DigitsValidator(
                    "Please enter a valid ${if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15}-digit $utilityName account number."
                )
            )

            withValidations(
                LengthValidator(
                    if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15,
                    if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15,
                    "Please enter a valid ${if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15}-digit $utilityName account number."
                )
            )
            setItemHint(
                getString(
                    R.string.ML_Regis_AccountNumberPrimary
                )
            )

        }

        // The mask ###-###-#### puts dashes after the third and sixth digits, so 10 digits fill 12
        // characters. That is why the max length is 12 and the pattern check allows 10 to 12. The
        // digits validator is given the same mask.
        phoneNumberField = InputFieldController(
            activity!!, requireView().findViewById(
                R.id.eltNiPrimaryPhoneNumber
            )
        ).apply {
            configureInputType(3, 1)
            withValidations(
                RequiredValidator(
                    "Please enter a valid 10-digit phone number associated with your $utilityNameGas account."

                )
            )
            withMaxLength(12)
            setMask("###-###-####")
            withValidations(
                PatternValidation(
                    10,
                    12,
                    "Please enter a valid 10-digit phone number associated with your $utilityNameGas account.",
                    "###-###-####"
                )
            )

            withValidations(
                DigitsValidator(
                    "Please enter a valid 10-digit phone number associated with your $utilityNameGas account.",
                    isMasked = true,
                    mask = "###-###-####"
                )
            )

            setItemHint(
                getString(
                    R.string.ML_Regis_PhoneNumberPrimary
                )
            )
        }
        // Run before any typing so that the phone input is hidden and the account input has its
        // mode's validators; it also clears both texts.
        updateInputFields()

        // Checked before the radio listener is attached below, so this starting state does not
        // trigger a mode switch or extra watchers.
        requireView().findViewById<SCMRadioButton>(R.id.rbPrimaryAccountNumber)
            .isChecked = true




        // For an enrolled user the heading and body text switch to add-account wording, matching
        // screenTitle.
        if ((registrationData?.enrolled).isTrue()) {
            requireView().findViewById<TextView>(R.id.tvRegistrationTitle)
                .text = getLocalizedString(R.string.ML_Regis_AddAccount)

            requireView().findViewById<TextView>(R.id.tvRegistrationText)
                .text = getLocalizedString(R.string.ML_Regis__PhoneNumberOrAccountNumber)

        }

        // Sends the trimmed text of whichever input is active, and isPhone tells verifyAccount
        // which kind it is. The phone text is sent as it sits in the field, including anything the
        // mask inserted.
        requireView().findViewById<SCMButton>(R.id.btnNiContinue)?.setOnClickListener {
            if (isAccountNumberMode) {
                viewModel.verifyAccount(
                    customerNumber = accountNumberField?.text?.toString().orEmpty().trim(),
                    isPhone = false,
                    env = Constants.ENV_NISOURCE

                )

            } else {
                viewModel.verifyAccount(
                    customerNumber = phoneNumberField?.text?.toString().orEmpty().trim(),
                    isPhone = true,
                    env = Constants.ENV_NISOURCE

                )

            }
        }

        // On a switch the flags are swapped. updateInputFields then clears and revalidates both
        // inputs, and addTextWatchers attaches a watcher to the newly active input. Any other
        // checkedId leaves the flags unchanged but still reruns both calls.
        requireView().findViewById<RadioGroup>(R.id.rgPhoneAndAccountNumber)
            .setOnCheckedChangeListener { _, checkedId ->


                when (checkedId) {
                    R.id.rbPrimaryPhoneNumber -> {
                        isPhoneNumberMode = true
                        isAccountNumberMode = false
                    }
                    R.id.rbPrimaryAccountNumber -> {
                        isPhoneNumberMode = false
                        isAccountNumberMode = true
                    }
                }
                updateInputFields()

                addTextWatchers()


            }
        // Attaches the watcher for the starting account-number mode.
        addTextWatchers()
    }

    /**
     * Adds a TextWatcher to the active input that enables Continue only when the trimmed text has
     * exactly the full length; any other length disables it again.
     */
    fun addTextWatchers() {
        if (isPhoneNumberMode) {
            phoneNumberField?.addWatcher(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                    // Example: 555-123-4567 trims to 12 characters and enables the button, while
                    // 555-123-456 has 11 and disables it.
                    requireView().findViewById<SCMButton>(R.id.btnNiContinue)
                        .isEnabled = charSequence.toString().trim().length == 12
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int,
                    count: Int, after: Int
                ) {
                }

            })
        }

        if (isAccountNumberMode) {
            accountNumberField?.addWatcher(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                    // Example: with the 10-digit flavor, 1234567890 enables the button and
                    // 123456789 does not. The other flavor needs all 15 digits.
                    requireView().findViewById<SCMButton>(R.id.btnNiContinue)
                        .isEnabled = charSequence.toString().trim()
                        .length == if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int,
                    count: Int, after: Int
                ) {
                }

            })
        }
    }

    /**
     * Clears both inputs and strips validators from the inactive input. It adds required, length
     * and digits validators to the active input, then shows only the active input. Each branch
     * tests its own flag, so the outcome relies on the two flags being opposites.
     */
    fun updateInputFields() {
        phoneNumberField?.inputLayout?.setText("")
        accountNumberField?.inputLayout?.setText("")

        if (isAccountNumberMode) {


            phoneNumberField?.clearValidations()

            accountNumberField?.withValidations(
                RequiredValidator(
                    "Please enter a valid 10-digit $utilityName account number."

                )
            )
            // Both bounds are the flavor length, so only exact-length account numbers pass.
            accountNumberField?.withValidations(
                LengthValidator(
                    if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15,
                    if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15,
                    "Please enter a valid 10-digit $utilityName account number."
                )
            )
            accountNumberField?.withValidations(
                DigitsValidator(
                    "Please enter a valid ${if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) 10 else 15}-digit $utilityName account number."
                )
            )



            requireView().findViewById<ExSCMEditText>(R.id.eltNiPrimaryPhoneNumber)
                .hide()

            requireView().findViewById<ExSCMEditText>(R.id.eltNiAccountNumber)
                .show()
        }



        if (isPhoneNumberMode) {
            accountNumberField?.clearValidations()


            phoneNumberField?.withValidations(
                RequiredValidator(
                    "Please enter a valid 10-digit phone number associated with your $utilityNameGas account.")

            )

            // The range 10 to 12 admits both a bare 10-digit number and the 12-character masked
            // form.
            phoneNumberField?.withValidations(
                LengthValidator(
                    10,
                    12,
                    "Please enter a valid 10-digit phone number associated with your $utilityNameGas account."
                )
            )
            phoneNumberField?.withValidations(
                DigitsValidator(
                    "Please enter a valid 10-digit phone number associated with your $utilityNameGas account.",
                    isMasked = true,
                    mask = "###-###-####"
                )
            )

            requireView().findViewById<ExSCMEditText>(R.id.eltNiPrimaryPhoneNumber).show()

            requireView().findViewById<ExSCMEditText>(R.id.eltNiAccountNumber).hide()

        }


    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * The name shown in account-number messages, picked by flavor. Like utilityNameGas below, it
     * is computed once, when the fragment object is constructed.
     */
    private val utilityName = if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) {
        getLocalizedString(R.string.ML_Regis_Nispco)
    } else {
        getLocalizedString(R.string.ML_Regis_Columbia)
    }

    /**
     * Differs from utilityName only for the non-matching flavor. It is used in the phone-number
     * messages.
     */
    private val utilityNameGas = if (BuildConfig.FLAVOR == BuildConfig.NISOURCE_NIPSCO) {
        getLocalizedString(R.string.ML_Regis_Nispco)
    } else {
        getLocalizedString(R.string.ML_Regis_ColumbiaGas)
    }


}
