/*
 * Collects a new user's name, business name, email and password for registration, wrapping each
 * field in an InputFieldController with its validators and hint. onAttach takes the verification
 * data and page callback from the base fragment. onViewCreated builds the fields and links, and
 * decides from that data whether to offer paperless billing. The sign-up button hands clicks to a
 * ScreenClickListener, and a RegistrationViewModel scoped to this fragment is observed for its
 * registration flag and result data.
 */
package app.registration2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.account.model.VerificationResponse as NiSourceRegistrationData
import app.demandresponse.LiveDataObserver
import app.demandresponse.ObserverDispatcher
import app.form.InputFieldController
import app.profile.ScreenClickListener
import app.registration3.RegistrationViewModel
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import account.session.AppHelpers
import account.session.hide
import account.session.isTrue
import account.session.show
import app.validation.LengthValidator
import app.validation.RequiredValidator
import prefs.PreferenceStore
import callbacks.ActionCallback
import app.budget.BudgetDataHolder

import com.pelnelio.nisource.R
import kotlinx.android.synthetic.main.fragment_nisource_registration_detail.*

class NiSourceRegistrationDetailFragment : BaseFragment(),
    BudgetDataHolder {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Assigned in initViewModel; setObservers dereferences it, so it must run after initViewModel
    // or the lateinit access throws.
    lateinit var viewModel: RegistrationViewModel
    // Set only in onAttach, and only when the screen data is a VerificationResponse; otherwise it
    // stays null and the paperless billing option ends up unchecked and hidden.
    @JvmField var registrationData: NiSourceRegistrationData? = null

    // All seven controllers are assigned in onViewCreated; reading any of them earlier throws,
    // since they are lateinit.
    lateinit var firstNameField: InputFieldController
    lateinit var lastNameField: InputFieldController
    lateinit var businessNameField: InputFieldController
    lateinit var emailField: InputFieldController
    lateinit var confirmEmailField: InputFieldController
    lateinit var passwordField: InputFieldController
    lateinit var confirmPasswordField: InputFieldController

    // Assigned only when changePageCallback is non-null; otherwise it stays uninitialized.
    private lateinit var navigator: ActionCallback

    override fun getTitle(): String {
        return getLocalizedString(R.string.ML_Regis_EnterInformation)
    }

    override fun createHeader(): ToolbarData? {
        // A back-button header is built only when this fragment stands alone; when nested in a
        // parent fragment it returns null. The title falls back to an empty string when the
        // arguments or the key are missing.
        return if (parentFragment == null) {
            buildHeaderWithBack(title = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: "")
        } else null
    }

    override fun setObservers() {
        // Both observers are registered with this fragment as the LifecycleOwner, so they receive
        // updates only while the fragment is active.
        viewModel.accountRegistrationFlag.observe(this, ObserverDispatcher(this, 25))

        viewModel.resultData.observe(this, LiveDataObserver(this, 17))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        changePageCallback?.let { navigator = it }

        // The type check guards the cast below, so screen data of any other type leaves
        // registrationData unchanged.
        if (getScreenData() is NiSourceRegistrationData) {
            registrationData = getScreenData() as NiSourceRegistrationData
        }

    }

    override fun onCreateView(
        inflate: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflate.inflate(R.layout.fragment_nisource_registration_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        arguments?.getString("com.pelnelio.scm.TITLE", "")

        // First and last name share the same input configuration, and each carries a single
        // required validator with its own message.
        firstNameField = InputFieldController(activity!!, eltNiReFirstName).apply {
            configureInputType(10, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidFirstName),
                    true
                )
            )
            setItemHint(
                getString(
                    R.string.ML_Regis_FirstName
                )
            )
        }

        lastNameField = InputFieldController(activity!!, eltNiReLastName).apply {
            configureInputType(10, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidLastName),
                    true
                )
            )
            setItemHint(
                getString(
                    R.string.ML_Regis_LastName
                )
            )
        }

        // The business name is the only field here with no validator attached.
        businessNameField = InputFieldController(activity!!, eltNiReBusinessName).apply {
            setItemHint(getLocalizedString(R.string.ML_Regis_Business))
            configureInputType(10, 1)
        }

        emailField = InputFieldController(activity!!, eltNiEmailOrUserName).apply {
            configureInputType(2, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidEmail),
                    true
                )
            )
            setItemHint(getString(R.string.ML_Regis_Email))
        }

        // Two validators are added in turn: a required check, then one built with this fragment
        // and the username-match message.
        confirmEmailField = InputFieldController(activity!!, eltNiConfirmEmailOrUserName).apply {
            configureInputType(2, 1)
            withValidations(
                RequiredValidator(
                    getString(R.string.ML_Regis_CnfEmail),
                    true
                )
            )
            setItemHint(getLocalizedString(R.string.ML_Regis_CnfEmailLabel))
            withValidations(AccountNumberValidator(this@NiSourceRegistrationDetailFragment,
                AppHelpers.Helper.getLocalizedResourceString(R.string.ML_UsernameMatch))
            )
        }

        // Both the required check and the length check built with 8 and 50 report the same
        // invalid-password message.
        passwordField = InputFieldController(activity!!, eltNiRePassword).apply {
            configureInputType(5, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidPassword),
                    true
                )
            )
            withValidations(
                LengthValidator(
                    8,
                    50,
                    getLocalizedString(R.string.ML_Regis_ValidPassword),
                    false,
                    8
                )
            )
            // The show and hide icons both take the theme color and the 22sp text-size dimension.
            setPasswordIcons(
                AppHelpers.Helper.getStringResource(R.string.scm_show_password_icon),
                PreferenceStore.getThemeColor(activity!!),
                AppHelpers.Helper.getStringResource(R.string.scm_hide_password_icon),
                PreferenceStore.getThemeColor(activity!!),
                ResourceUtils.getDimension(R.dimen.textSize_22sp).toInt()
            )
            setItemHint(getString(R.string.ML_Regis_Password))
        }

        // Like confirm email, this adds a required check, then one built with this fragment and
        // the password-match message.
        confirmPasswordField = InputFieldController(activity!!, eltNiReConfirmPassword).apply {
            configureInputType(5, 1)
            withValidations(
                RequiredValidator(
                    getString(R.string.ML_Regis_ValidCnfPassword),
                    true
                )
            )
            setPasswordIcons(
                AppHelpers.Helper.getStringResource(R.string.scm_show_password_icon),
                PreferenceStore.getThemeColor(activity!!),
                AppHelpers.Helper.getStringResource(R.string.scm_hide_password_icon),
                PreferenceStore.getThemeColor(activity!!),
                ResourceUtils.getDimension(R.dimen.textSize_22sp).toInt()
            )
            setItemHint(getLocalizedString(R.string.ML_Regis_CnfPassword))
            withValidations(PhoneValidator(this@NiSourceRegistrationDetailFragment,
                AppHelpers.Helper.getLocalizedResourceString(R.string.ML_PasswordMatch)
            ))
        }
        // Every branch of the e-bill check below sets the checkbox again, so this value is always
        // replaced.
        cbEnrollPaperLessBilling.isChecked = true
        val paperlessBillingData = "Paperless Billing."
        val paperlessText =
            getString(R.string.paperless_billing_signup)
        // The fixed phrase is passed with the full sign-up sentence, and PaperlessTermsHandler
        // receives this fragment.
        AppHelpers.Helper.setLinkText(tvPaperlessBillingSignUp, paperlessText, paperlessBillingData, PaperlessTermsHandler(this))

        val tcTextUrl = getLocalizedString(R.string.ML_Regis_TermsNCondition)
        val termsText = getString(R.string.i_agree_terms)
        // The same localized terms value is passed both as the link argument and to the
        // UrlSpanListener.
        AppHelpers.Helper.setLinkText(tvNiTermsAndCondition, termsText, tcTextUrl, UrlSpanListener(tcTextUrl))

        // Sign-up clicks go through ScreenClickListener with this fragment and the code 15.
        btnNiSignUp.setOnClickListener(ScreenClickListener(this, 15))
        // The paperless billing option is only offered for a single account, based on its e-bill settings
        if (registrationData?.accounts != null && (registrationData?.accounts?.size == 1)) {
            // Example: one account, active, not landlord, ebill false gives checked and shown;
            // ebill true gives checked but hidden. A null registrationData, no accounts or two or
            // more accounts take the outer else, leaving the option unchecked and hidden.
            if (registrationData?.ebillSettings?.active.isTrue()) {
                if (!registrationData?.ebillSettings?.propertyOwnerLandlordFlag.isTrue()) {
                    if (registrationData?.ebillSettings?.ebill.isTrue()) {
                        cbEnrollPaperLessBilling.isChecked = true
                        llNiEnrollInPaperLessBilling.hide()
                    } else {
                        cbEnrollPaperLessBilling.isChecked = true
                        llNiEnrollInPaperLessBilling.show()
                    }
                } else {
                    cbEnrollPaperLessBilling.isChecked = false
                    llNiEnrollInPaperLessBilling.hide()
                }
            } else {
                cbEnrollPaperLessBilling.isChecked = false
                llNiEnrollInPaperLessBilling.hide()
            }
        } else {
            cbEnrollPaperLessBilling.isChecked = false
            llNiEnrollInPaperLessBilling.hide()
        }
    }

    override fun initViewModel() {
        // Passing the fragment scopes the view model to this fragment, not to its activity.
        viewModel = ViewModelProvider(this).get(RegistrationViewModel::class.java)
    }
}
