/*
 * Runs a card form for adding or updating a credit or debit card. onViewCreated reads the action,
 * sub-action and any existing card from the arguments, builds an InputFieldController with masks
 * and validators for each field, and labels the buttons. The submit methods send the entered card
 * to PaymentMethodViewModel, together with session data from SessionManager. If no service
 * accounts are selected and the screen was not opened from a profile, a submit method stores its
 * number in pendingAction and loads the accounts first. Observers registered in setObservers react
 * to the results, and dispatchPendingAction replays the stored step.
 */
package app.paymentmethod.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.nisource.R
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import kotlinx.android.synthetic.main.fragment_card_detail.*
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.form.InputFieldController
import app.validation.LengthValidator
import app.validation.RequiredValidator
import app.validation.ExpiryDateValidator
import app.text.getResourceString
import app.util.getColorFromAttr
import app.util.IconDrawable
import prefs.PreferenceStore
import session.AccountSession
import app.account5.AccountViewModel
import app.account3.PremiseInfo
import payment.PaymentMethodActionListener
import payment.viewmodel.PaymentMethodViewModel
import account.session.AppHelpers
import account.session.DateUtils2
import account.session.SessionManager
import account.session.isNotBlank
import account.session.isTrue
import account.session.trimmedOrEmpty
import account.session.orEmptyList
import account.session.addAllTrimmed
import account.session.hide
import account.session.addTextChangedCallback

/**
 * Fragment for card detail screen — adding or editing a credit/debit card.
 *
 * Contains card number input with card-type detection, cardholder name,
 * expiry date, CVV, and zip code fields plus submit/back actions.
 */
class CardDetailFragment : BaseFragment() {

    // ── Constants ──────────────────────────────────────────────────────────────

    companion object {
        const val NO_ACTION = 0
        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Creates a new instance of [CardDetailFragment] with the given [args].
         */
        @JvmStatic
        fun newInstance(args: Bundle?): CardDetailFragment =
            CardDetailFragment().apply { args?.let { arguments = it } }
    }

    // ── ViewModels ─────────────────────────────────────────────────────────────

    lateinit var viewModel: PaymentMethodViewModel

    /**
     * Loads premise details when the linked account has premise ids but no service addresses; its
     * result and errors feed the observers set in setObservers.
     */
    private lateinit var serviceAccountModel: AccountViewModel

    // ── State fields ────────────────────────────────────────────────────────────

    @JvmField var fromProfile: Boolean = false

    /**
     * Gates every submit path: while it is empty and fromProfile is false, submitting loads
     * accounts instead of calling the view model, and the first entry's first service state is
     * sent to createUser.
     */
    @JvmField var selectedAccounts: ArrayList<PremiseInfo> = ArrayList(0)

    /** Action to run again once the service accounts or the auth token are available. */
    private var pendingAction: Int = -1

    /**
     * Selects the screen mode: 1 lets subAction choose the button label, and 2 forces the add-new
     * title. onViewCreated overwrites it from the arguments, so this initial value only matters
     * before the view exists.
     */
    @JvmField var actionType: Int = 2

    /**
     * Codes as used by createHeader and the button labels: 3 add, 4 edit, 5 remove; the same
     * numbers 3 and 4 are reused as pendingAction values.
     */
    @JvmField var subAction: Int = 3

    @JvmField var cardNumberField: InputFieldController? = null
    @JvmField var cardNameField: InputFieldController? = null
    @JvmField var expiryField: InputFieldController? = null
    @JvmField var cvvField: InputFieldController? = null
    /**
     * Stays empty unless set elsewhere, and the empty value takes the else branches below, giving
     * the generic card icon and a 3-digit CVV rule.
     */
    @JvmField var cardType: String = ""
    /**
     * Starts as an empty object and is replaced by the parcelable argument when one is passed;
     * hasCardToken and the prefill in onViewCreated read from it.
     */
    @JvmField var paymentMethodData = AllPaymentMethodData()
    @JvmField var actionListener: PaymentMethodActionListener? = null
    @JvmField var zipField: InputFieldController? = null

    /**
     * True whenever existing card data is passed in; otherwise it comes from the boolean argument
     * and is false when there are no arguments.
     */
    @JvmField var hasPaymentusProfile = false

    /** Returns true when a card token is present in the payment method data. */
    fun hasCardToken(): Boolean = paymentMethodData.ccAccountNumber.isNotBlank()

    /** The cached view lookup under the name the Java listeners use. */
    fun findViewCached(id: Int): View? = findCachedView(id)

    // ── Initialization helpers ─────────────────────────────────────────────────

    override fun initViewModel() {
        // Both view models are scoped to this fragment, so they are dropped with it and not shared
        // with the parent or activity.
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        serviceAccountModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * The resulting title follows this order. With no XSRF token it is always the add-new title.
     * With a token, actionType 2 also gives the add-new title, and otherwise subAction picks it.
     * For example, actionType 1 with subAction 4 gives the edit title, and an unknown subAction
     * such as 7 gives the payment mode title.
     */
    override fun createHeader(): ToolbarData {
        val baseTitle = when (subAction) {
            3 -> getLabel(R.string.ML_Add_New_Pay_method)
            4 -> getLabel(R.string.ML_Edit_payment_method)
            5 -> getLabel(R.string.ML_Delete_payment_method)
            else -> getLabel(R.string.ML_Payment_Mode)
        }
        val headerText = if (actionType == 2) {
            getLabel(R.string.ML_Add_New_Pay_method)
        } else baseTitle
        return if (SessionManager.hasXsrfToken()) {
            buildHeaderWithBack(headerText)
        } else {
            buildHeaderWithBack(getLocalizedString(R.string.ML_Add_New_Pay_method))
        }
    }

    override fun setObservers() {
        // The observer classes run the card flow: a payment token, a known user or a created
        // payment user lets the pending action run; the card and update results and the errors
        // are reported to the user.
        viewModel.userPaymentData.observe(this, PaymentFragmentResultObserver(this, 0))
        viewModel.addCardResult.observe(this, PaymentFragmentResultObserver(this, 1))
        viewModel.authToken.observe(this, PaymentFragmentObserver(this, 0))
        viewModel.paymentUser.observe(this, PaymentFragmentObserver(this, 1))
        viewModel.userExistence.observe(this, PaymentListObserver(this, 1))
        serviceAccountModel.premiseDetailsResult.observe(this, PaymentListObserver(this, 0))
        viewModel.creditCardUpdate.observe(this, MessageObserver(this, 0))
        viewModel.updateCardResult.observe(this, MessageObserver(this, 1))
        // One shared observer handles the error streams of both view models.
        val err = PaymentFragmentResultObserver(this, 2)
        // The same observer instance is registered on both streams, so an error from either view
        // model is handled identically.
        viewModel.resultData.observe(this, err)
        serviceAccountModel.resultData.observe(this, err)
    }

    /**
     * A parent fragment that implements the listener takes precedence over the hosting activity;
     * if neither does, actionListener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is PaymentMethodActionListener) {
            actionListener = parentFragment as PaymentMethodActionListener
        } else if (context is PaymentMethodActionListener) {
            actionListener = context
        }
    }

    // ── View lifecycle ─────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_card_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default of 2 applies both when there are no arguments and when the action key is
        // missing from them.
        actionType = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION", 2) ?: 2
        // The sub-action defaults to 3 (add) in the same way when the key or the arguments are
        // missing.
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3

        val passedData = arguments?.getParcelable<AllPaymentMethodData>("com.pelnelio.scm.PAYMENT_METHOD_DATA")
        if (passedData != null) {
            paymentMethodData = passedData
            hasPaymentusProfile = true
        } else {
            hasPaymentusProfile = arguments?.getBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false).isTrue()
        }

        // Card Number Setup
        cardNumberField = InputFieldController(requireActivity(), eltCardNumber).apply {
            configureInputType(3, 1)
        }
        // Masks and validators are attached to the card number only for a new card; for an
        // existing card the stored number is shown as-is and the field is later disabled, so no
        // format check is needed.
        if (!hasCardToken()) {
            cardNumberField?.apply {
                // The mask allows up to 19 digits grouped 4-4-4-4-3.
                setMask("#### #### #### #### ###")
                withValidations(RequiredValidator(AppHelpers.Helper.getValidationMessage(R.string.ml_billing_lbl_crdnum), true))
                withValidations(TextValidator(AppHelpers.Helper.getControlText(R.string.ml_account_txt_lbl_cardnumber)))
                setHelperText("(E.g., 0000 0000 0000 0000)")
            }
        }
        cardNumberField?.let { field ->
            field.editText?.let { et ->
                et.addTextChangedCallback(CardNumberFormatter(this, field) as (String) -> Unit)
            }
        }
        // At this point cvvField is still null, so the CVV reset inside setupCardIcon does nothing
        // here; the CVV rules are first applied by the later updateCvvValidation call.
        setupCardIcon()
        // Cardholder Name Setup
        cardNameField = InputFieldController(requireActivity(), eltCardHolderName).apply {
            withValidations(RequiredValidator(AppHelpers.Helper.getControlText(R.string.ML_BILLING_CARD_NAME), true),
                LengthValidator(1, 50, AppHelpers.Helper.getValidationMessage(R.string.ML_BILLING_CARD_NAME)))
            configureInputType(10, 1)
            setHelperText("(E.g., Name as it appears on card)")
        }

        // Expiry Setup
        expiryField = InputFieldController(requireActivity(), eltExpiryDate).apply {
            configureInputType(3, 1)
            withValidations(RequiredValidator(AppHelpers.Helper.getValidationMessage(R.string.ml_card_expiry_date), true))
            withValidations(ExpiryDateValidator("Please enter valid expiry date.", true, 0))
            // The mask gives MM/yyyy, the same layout the stored yyyyMM expiry is converted to
            // when an existing card is shown.
            setMask("##/####")
            setHelperText("(E.g., 01/2020)")
        }

        // Zip Code Setup
        zipField = InputFieldController(requireActivity(), eltZipCodeAdd).apply {
            setItemHint(AppHelpers.Helper.getControlText(R.string.ml_zip_code))
            configureInputType(3, 1)
            withValidations(
                RequiredValidator(AppHelpers.Helper.getControlText(R.string.ML_CustomerRegistration_DDL_ZipCode), true)
            )
            withValidations(
                LengthValidator(5, 5, getLabel(R.string.ml_error_zip_code))
            )
            // The length validator of 5 to 5 plus a max length of 5 means exactly five characters
            // are accepted, such as 00112.
            withMaxLength(5)
            setHelperText("(E.g., 00112)")
        }

        // CVV Setup
        cvvField = InputFieldController(requireActivity(), eltCVV).apply {
            configureInputType(7, 1)
            setHelperText("(E.g., 123)")
        }

        updateCvvValidation()
        cbMakeDefaultMethod?.hide()
        // The checkbox is hidden, but its checked state is still set: true when creditCardId
        // equals userProfileId, ignoring case.
        cbMakeDefaultMethod?.isChecked = paymentMethodData.creditCardId.equals(paymentMethodData.userProfileId, true)
        btnNext?.setOnClickListener {
            // The form is checked and copied into paymentMethodData first; PaymentSelectionCallback
            // then runs the sub-action: 3 checks the payment user before submitCardEdit, 4 submitCardUpdate.
            PaymentFragmentSelectClickListener(this, 0).onClick(it)
        }
        btnCancel?.setOnClickListener {
            activity?.onBackPressed()
        }
        // Only actionType 1 and 2 change the button labels; any other value keeps the layout's
        // text, and under actionType 1 a subAction other than 3, 4 or 5 changes only the cancel
        // label.
        when (actionType) {
            1 -> {
                when (subAction) {
                    3 -> {
                        btnNext?.text = getLocalizedString(R.string.ML_ACCOUNT_Button_Add)
                    }
                    4 -> {
                        btnNext?.text = getLocalizedString(R.string.ML_MyAccount_btn_ValidateAndSave)
                    }
                    5 -> {
                        btnNext?.text = getLocalizedString(R.string.ML_Remove_Card)
                    }
                }
                btnCancel?.text = getLocalizedString(R.string.ML_Common_Navigation_cancel)
            }
            2 -> {
                if (SessionManager.hasXsrfToken()) {
                    btnNext?.text = getLocalizedString(R.string.ML_ACCOUNT_Button_Add)
                } else {
                    btnNext?.text = getLocalizedString(R.string.ML_Save)
                }
            }
        }
        if (hasCardToken()) {
            cardNumberField?.text = paymentMethodData.ccAccountNumber.trimmedOrEmpty()
            cardNameField?.text = paymentMethodData.customerName.trimmedOrEmpty()
            // The stored expiry is converted from yyyyMM to MM/yyyy, so 202501 is shown as
            // 01/2025.
            expiryField?.text = DateUtils2.convertDateFormat(paymentMethodData.ccExp.trimmedOrEmpty(), "yyyyMM", "MM/yyyy")
            cvvField?.text = ""
            zipField?.text = ""
            // CVV and zip are cleared instead of prefilled, so the user must enter them again; the
            // CVV rules are then rebuilt for the current cardType.
            cvvField?.applyFilters()
            updateCvvValidation()
            if (hasCardToken()) {
                cardNumberField?.let { inputField ->
                    inputField.inputLayout.isEnabled = false
                }
            }
        }
    }

    // ── Action dispatch ────────────────────────────────────────────────────────

    fun dispatchPendingAction() {
        // Only values 1 to 4 run anything; the initial -1 or any other value leaves this a no-op.
        when (pendingAction) {
            1 -> submitRemoval()
            2 -> submitNewAccount()
            3 -> submitCardEdit()
            4 -> submitCardUpdate()
        }
    }

    /**
     * If accounts are missing, the update is postponed: pendingAction becomes 4 and loading
     * starts, so the view model is not called on this pass.
     */
    fun submitCardUpdate() {
        dismissKeyboard()
        if (selectedAccounts.isEmpty() && !fromProfile) {
            pendingAction = 4
            loadServiceAccounts()
            return
        }
        // Sends the fields already copied into paymentMethodData, along with customerRefNum, which
        // identifies the stored card being updated.
        viewModel.updatedCard(
            paymentMethodData.cardNumber,
            paymentMethodData.cardExpiryInApiFormat,
            paymentMethodData.cvv,
            paymentMethodData.cardZipCode.toString(),
            paymentMethodData.nameOnCard,
            SessionManager.profileData?.value.trimmedOrEmpty(),
            paymentMethodData.customerRefNum,
            AppHelpers.Helper.getStateCode(AppHelpers.Helper.getAccountCode(true))
        )
    }

    /**
     * Clearing the text and all validators before adding new ones prevents rules for an earlier
     * card type from piling up, and it also wipes any CVV already entered. Amex gets exactly 4
     * digits; every other value, including an empty cardType, gets exactly 3.
     */
    fun updateCvvValidation() {
        cvvField?.text = ""
        cvvField?.clearValidations()
        cvvField?.withValidations(RequiredValidator(getLocalizedString(R.string.ML_ACCOUNT_Lbl_Code_error), true))
        when (cardType) {
            "Amex" -> {
                cvvField?.withValidations(
                    LengthValidator(4, 4, getLabel(R.string.ML_CVV_VALIDATION_4DIGIT))
                )
                cvvField?.withMaxLength(4)
            }
            else -> {
                cvvField?.withValidations(
                    LengthValidator(3, 3, getLabel(R.string.ML_ACCOUNT_Txt_Code))
                )
                cvvField?.withMaxLength(3)
            }
        }
    }

    /**
     * Each known brand shows its own icon, and Diners sets a drawable directly on the input layout
     * instead of using setEndIcon. Any unknown or empty type shows the generic card icon. The CVV
     * rules are then reset to match the type.
     */
    fun setupCardIcon() {
        when (cardType) {
            "Visa" -> {
                cardNumberField?.setEndIcon(
                    getResourceString(R.string.scm_visa),
                    View.OnClickListener { },
                    requireContext().getColorFromAttr(R.attr.niSourceTextColorPrimary),
                    IconDrawable.DEFAULT_SIZE
                )
            }
            "MasterCard" -> {
                cardNumberField?.setEndIcon(
                    getResourceString(R.string.scm_master),
                    View.OnClickListener { },
                    requireContext().getColorFromAttr(R.attr.niSourceTextColorPrimary),
                    IconDrawable.DEFAULT_SIZE
                )
            }
            "Amex" -> {
                cardNumberField?.setEndIcon(
                    getResourceString(R.string.scm_amex),
                    View.OnClickListener { },
                    requireContext().getColorFromAttr(R.attr.niSourceTextColorPrimary),
                    IconDrawable.DEFAULT_SIZE
                )
            }
            "Discover" -> {
                cardNumberField?.setEndIcon(
                    getResourceString(R.string.scm_discover),
                    View.OnClickListener { },
                    requireContext().getColorFromAttr(R.attr.niSourceTextColorPrimary),
                    IconDrawable.DEFAULT_SIZE
                )
            }
            "Diners" -> {
                cardNumberField?.let {
                    val iconClickListener = View.OnClickListener { }
                    it.inputLayout.setEndIconDrawable(R.drawable.diners_club_dark_neww)
                    it.inputLayout.setEndIconOnClickListener(iconClickListener)
                }
            }
            else -> {
                cardNumberField?.setEndIcon(
                    getResourceString(R.string.scm_payment_method_card),
                    View.OnClickListener { },
                    requireContext().getColorFromAttr(R.attr.niSourceTextColorPrimary),
                    IconDrawable.DEFAULT_SIZE
                )
            }
        }
        updateCvvValidation()
    }

    fun submitRemoval() {
        dismissKeyboard()
        // Only asks whether the payment user exists, using the login username and profile value;
        // the answer arrives through the userExistence observer.
        viewModel.checkUserExists(
            SessionManager.loginData?.userName.trimmedOrEmpty(),
            SessionManager.profileData?.value.trimmedOrEmpty()
        )
    }

    fun submitCardEdit() {
        dismissKeyboard()
        // The same deferral as submitCardUpdate, storing 3 so the add can be replayed after the
        // accounts load.
        if (selectedAccounts.isEmpty() && !fromProfile) {
            pendingAction = 3
            loadServiceAccounts()
            return
        }
        viewModel.addCard(
            paymentMethodData.cardNumber,
            paymentMethodData.cardExpiryInApiFormat,
            paymentMethodData.cvv,
            paymentMethodData.cardZipCode.toString(),
            paymentMethodData.nameOnCard,
            SessionManager.profileData?.value.trimmedOrEmpty(),
            AppHelpers.Helper.getStateCode(AppHelpers.Helper.getAccountCode(true))
        )
    }

    fun loadServiceAccounts() {
        // It returns without doing anything when there is no linked account or it has no premise
        // ids; pendingAction then stays set and no request is made.
        val account = AppHelpers.Helper.getLinkedAccount() ?: return
        if (account.premiseIds.isNullOrEmpty()) return
        // With no cached service addresses, premise details are requested and the result comes
        // back through the premiseDetailsResult observer. With cached addresses, they replace the
        // selection and submitNewAccount runs directly.
        if (account.serviceAddresses.orEmptyList().isEmpty()) {
            dismissKeyboard()
            serviceAccountModel.loadPremiseDetails(account.premiseIds.orEmptyList(),
                AppHelpers.Helper.getAccountCode(true))
        } else {
            selectedAccounts.clear()
            selectedAccounts.addAllTrimmed(account.serviceAddresses)
            submitNewAccount()
        }
    }

    fun submitNewAccount() {
        // Like the other submit methods, it first makes sure service accounts are selected,
        // storing 2 as the step to replay.
        if (selectedAccounts.isEmpty() && !fromProfile) {
            pendingAction = 2
            loadServiceAccounts()
            return
        }
        dismissKeyboard()
        // Creates the payment user from the session's login, password, default account and profile
        // data. The state is taken from the first selected account's first service.
        viewModel.createUser(
            (SessionManager.getPassword() ?: ""),
            SessionManager.loginData?.email.trimmedOrEmpty(),
            SessionManager.loginData?.firstName.trimmedOrEmpty(),
            SessionManager.loginData?.lastName.trimmedOrEmpty(),
            selectedAccounts.firstOrNull()?.services?.firstOrNull()?.state
                ?: if ("samplebrand" == "samplebrand") "IN" else "OH",
            SessionManager.loginData?.id.trimmedOrEmpty(),
            SessionManager.loginData?.userName.trimmedOrEmpty(),
            AccountSession.getDefaultAccount()?.accountNumber.trimmedOrEmpty(),
            SessionManager.getAccountTypeLabel(SessionManager.getDashboardData()?.account?.accountType.trimmedOrEmpty()),
            SessionManager.profileData?.value.trimmedOrEmpty()
        )
    }
}
