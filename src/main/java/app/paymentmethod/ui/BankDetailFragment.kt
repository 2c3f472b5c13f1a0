/*
 * Shows a bank account form, checks each field, and turns the entries into a payment-method
 * request. The arguments bundle sets action and subAction, and those two values choose the toolbar
 * title, the button labels and what onPrimaryAction does. paymentMethodData pre-fills the fields,
 * collectBankDetails writes the entered values back into it, and it is the payload that is sent or
 * handed back. binding is set in onCreateView and read in onViewCreated. viewModel must be set by
 * initViewModel before setObservers, onPrimaryAction or submitVerification runs. LiveData updates
 * go to observer classes that get this fragment and an integer.
 */
package app.paymentmethod.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.address.OptionSelectionListener
import app.ui.BaseFragment
import app.ui.ToolbarData
import language.LanguageCache
import tasks.LanguageLoadTask
import app.demandresponse.ObserverDispatcher
import app.form.InputFieldController
import app.helper.AppHelper
import app.payment2.BankAccount
import app.query.DbActionTask
import validators.DigitsValidator
import app.validation.LengthValidator
import app.validation.RequiredValidator
import app.util.IconDrawable
import logging.ErrorLogger
import prefs.PreferenceStore
import bindings.FormBinding
import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.ThemeHelper
import account.session.emptyIfNull
import account.session.hide
import account.session.isBlank
import account.session.isNotBlank
import account.session.isTrue
import account.session.show
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import userprofile.UserInfo
import payment.BankDetailsCallback
import payment.PaymentMethodActionListener
import payment.viewmodel.PaymentMethodViewModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Build instances through newInstance so the arguments that onViewCreated reads are attached
 * before the view is created.
 */
class BankDetailFragment : BaseFragment() {

    var selectedIndex = -1
    /**
     * Overwritten in onViewCreated. Only 1 and 2 have branches in onViewCreated and
     * onPrimaryAction; any other value leaves the buttons with their layout text and makes the
     * primary action do nothing.
     */
    @JvmField
    var action = 2
    /**
     * Chooses the title in createHeader, the button label when action is 1, and which request
     * onPrimaryAction makes. Values other than 3, 4 and 5 only change the title, to the generic
     * payment-mode label.
     */
    var subAction = 3

    /**
     * Set in initViewModel. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentMethodViewModel
    /**
     * Set in onCreateView and read from onViewCreated on. It is lateinit, so it must not be
     * touched before the view is inflated.
     */
    lateinit var binding: FormBinding

    /**
     * Each field controller stays null until onViewCreated builds it. Every use goes through ?.,
     * so calls made earlier do nothing.
     */
    @JvmField
    var routingNumberField: InputFieldController? = null
    @JvmField
    var accountHolderField: InputFieldController? = null
    @JvmField
    var bankNameField: InputFieldController? = null
    @JvmField
    var accountNumberField: InputFieldController? = null
    @JvmField
    var confirmAccountNumberField: InputFieldController? = null
    @JvmField
    var accountTypeField: InputFieldController? = null

    /**
     * Written only by optionSelectHandler. While it is null, collectBankDetails falls back to id
     * "1" and an empty description.
     */
    @JvmField
    var selectedOption: OptionItemImpl? = null
    /**
     * refreshBankName copies bankName from here into the bank name field, or writes an empty
     * string when this is null.
     */
    @JvmField
    var bankProfile: BankAccount? = null
    /**
     * Filled in onAttach. When it is null, the notification in onPrimaryAction is skipped.
     */
    @JvmField
    var actionListener: PaymentMethodActionListener? = null

    /**
     * Captured in onCreate and restored in onDestroy. It stays null when there is no activity or
     * window, and then nothing is restored.
     */
    var savedSoftInputMode: Int? = null
    var pendingState = 0

    /**
     * Holds the pre-fill values, and collectBankDetails writes the entered values into it. A
     * parcelable in the arguments replaces this default instance.
     */
    @JvmField
    var paymentMethodData: AllPaymentMethodData = AllPaymentMethodData()
    /**
     * Rebuilt on every onViewCreated so that a recreated view does not end up with duplicate
     * entries.
     */
    @JvmField
    val accountTypeOptions = ArrayList<OptionItem>()

    /**
     * Used both for a choice made by the user and by onViewCreated to pre-select the stored
     * achType. Items passed in must be OptionItemImpl, because the cast below throws for any other
     * type.
     */
    @JvmField
    val optionSelectHandler = object : OptionSelectionListener {
        override fun onOptionSelected(item: OptionItem) {
            selectedOption = item as OptionItemImpl
            accountTypeField?.let { field ->
                val selectedLabel = selectedOption?.getTitle() ?: ""
                // The title is written straight into the input view, so a missing title leaves the
                // field empty instead of showing "null".
                field.inputView.setText(selectedLabel)
            }
        }
    }

    /**
     * Attached to the whole account type field in onViewCreated. The arrow icon on that field has
     * no click listener of its own.
     */
    val accountTypeClickListener: View.OnClickListener = PaymentFormClickListener(this, 0)

    /**
     * Example: subAction 4 gives the edit-bank title, while 7 falls through to ML_Payment_Mode.
     * The localized title then goes into a header with a back button.
     */
    override fun createHeader(): ToolbarData {
        val title = getLocalizedString(
            when (subAction) {
                3 -> R.string.ML_Payment_add_payment_method
                4 -> R.string.ML_Edit_bank_payment_method
                5 -> R.string.ML_Delete_payment_method
                else -> R.string.ML_Payment_Mode
            }
        )
        return buildHeaderWithBack(title = title)
    }

    /**
     * Each LiveData is observed with this fragment as lifecycle owner, so delivery stops when the
     * fragment is destroyed. The same observer class serves two sources and tells them apart by
     * the integer it is given (0 or 1).
     */
    override fun setObservers() {
        viewModel.creditCardUpdate.observe(this, AutoPayAccountObserver(this, 0))
        viewModel.accountResultData.observe(this, BankVerificationObserver(this, 0))
        viewModel.routingInfo.observe(this, BankAutoPayObserver(this, 0))
        viewModel.authToken.observe(this, ObserverDispatcher(this, 21))
        viewModel.autopayList.observe(this, AutoPayAccountObserver(this, 1))
        viewModel.bankValidationData.observe(this, BankVerificationObserver(this, 1))
        viewModel.resultData.observe(this, BankAutoPayObserver(this, 1))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the listener takes precedence over the activity. If
        // neither implements it, actionListener keeps its previous value.
        if (parentFragment is PaymentMethodActionListener) {
            actionListener = parentFragment as PaymentMethodActionListener
        } else if (context is PaymentMethodActionListener) {
            actionListener = context
        }
        // Only the host context is checked for the callback, never the parent fragment.
        if (context is BankDetailsCallback) bankDetailsCallback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before this fragment changes anything, so onDestroy can put back the activity's own
        // setting.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent and attachToRoot false, and the fragment manager attaches
        // the returned root. binding has to be stored here, because onViewCreated uses it right
        // away.
        return FormBinding.inflate(inflater, null, false).run {
            binding = this
            root
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The early return skips the restore when no mode was captured.
        val originalMode = savedSoftInputMode ?: return
        activity?.window?.setSoftInputMode(originalMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default of 2 applies both when there are no arguments and when the action key is
        // missing from them.
        action = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION", 2) ?: 2
        // As with action, the default 3 covers both missing arguments and a missing key.
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3
        // If the parcelable is absent, the blank AllPaymentMethodData created with the field is
        // kept.
        arguments?.getParcelable<AllPaymentMethodData>("com.pelnelio.scm.PAYMENT_METHOD_DATA")?.let {
            paymentMethodData = it
        }

        // Routing number rules: required, exactly 9 characters (minimum and maximum are both 9),
        // and a check by RoutingNumberValidator, which gets this fragment. Input is capped at 9,
        // so only a short entry can fail the length rule.
        routingNumberField = InputFieldController(requireActivity(), binding.eltRoutingNumber).apply {
            configureInputType(3, 1)
            withValidations(
                RequiredValidator(
                    AppHelpers.Helper.getLocalizedResourceString(R.string.ml_my_account_span_errmsg_routing),
                    true
                )
            )
            withValidations(
                LengthValidator(
                    9, 9,
                    AppHelpers.Helper.getLocalizedResourceString(R.string.ml_account_txt_routing)
                ),
                RoutingNumberValidator(
                    this@BankDetailFragment,
                    AppHelpers.Helper.getLocalizedLabel(R.string.ML_Payment_WrongRoutingNumber)
                )
            )
            withMaxLength(9)

            val endIconDrawable = AppHelpers.Helper.getStringResource(R.string.scm_info_icon)
            val context = requireContext()
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true)
            // A themed colour is used only when the attribute resolves to a colour-int type.
            // Otherwise -1 is passed, for example when the attribute is missing from the theme.
            val endIconColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            // Tapping the info icon goes to PaymentFormClickListener with index 1. The same class
            // with index 0 handles account type and with index 2 the message dialog's button.
            setEndIcon(endIconDrawable, PaymentFormClickListener(this@BankDetailFragment, 1), endIconColor, IconDrawable.DEFAULT_SIZE)

            addWatcher(AccountNumberWatcher(this@BankDetailFragment))
        }

        // Account holder name: required, limited to 50 characters.
        accountHolderField = InputFieldController(requireActivity(), binding.eltAccountHolderName).apply {
            withValidations(RequiredValidator(AppHelpers.Helper.getLocalizedLabel(R.string.ML_Payment_EmptyAccountHolder), true))
            configureInputType(10, 1)
            withMaxLength(50)
        }

        // Bank name has no validators, only a hint, so an empty value does not block the form.
        bankNameField = InputFieldController(requireActivity(), binding.eltBankName1).apply {
            configureInputType(1, 1)
            setItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Payment_BankName))
        }

        // Account number: required, digits only, and 4 to 17 characters long. Input is capped at
        // 17, so for example "123" fails only the length rule.
        accountNumberField = InputFieldController(requireActivity(), binding.eltBankAccountNumber).apply {
            withValidations(RequiredValidator(getLocalizedString(R.string.ML_EmptyBAN), true))
            withValidations(DigitsValidator(getLocalizedString(R.string.ML_InvalidBAN_zero)))
            withValidations(LengthValidator(4, 17, getLocalizedString(R.string.ML_InvalidBAN_length)))
            configureInputType(3, 1)
            withMaxLength(17)
        }

        // The confirmation field repeats the required and digit checks and adds
        // MatchingFieldValidator, which gets this fragment and reports ML_CBANNotMatched.
        confirmAccountNumberField = InputFieldController(requireActivity(), binding.eltConfirmBankAccountNumber).apply {
            withValidations(RequiredValidator(getLocalizedString(R.string.ML_EmptyCBAN), true))
            withValidations(DigitsValidator(getLocalizedString(R.string.ML_EmptyCBAN)))
            withValidations(MatchingFieldValidator(this@BankDetailFragment, getLocalizedString(R.string.ML_CBANNotMatched)))
            configureInputType(3, 1)
            withMaxLength(17)
        }

        // Account type is picked from a list, not typed. Its required rule is RequiredOptionRule,
        // which gets this fragment.
        accountTypeField = InputFieldController(requireActivity(), binding.eltBankAccountType).apply {
            configureInputType(1, 1)
            val arrowIcon = AppHelpers.Helper.getStringResource(R.string.scm_arrow_right)
            val arrowContext: Context = requireActivity()
            val arrowTypedValue = TypedValue()
            arrowContext.theme.resolveAttribute(R.attr.scmArrowColor, arrowTypedValue, true)
            val arrowColor = if (arrowTypedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) arrowTypedValue.data else -1
            setEndIcon(arrowIcon, null, arrowColor, IconDrawable.SMALL_SIZE)
            withValidations(RequiredOptionRule(this@BankDetailFragment, AppHelpers.Helper.getLocalizedLabel(R.string.ML_Payment_EmptyAccountType)))
        }

        // Next and Cancel are wired here. AutoPayLinkClickListener with index 0 handles Cancel,
        // and with index 1 it is the confirm dialog's positive action.
        binding.bottomCTAContainer.btnNext.setOnClickListener(MenuClickListener(this, 0))
        binding.bottomCTAContainer.btnCancel.setOnClickListener(AutoPayLinkClickListener(this, 0))
        accountTypeField?.setClickAction(accountTypeClickListener)

        val buttonBar = binding.bottomCTAContainer
        // For action 1 the Next label follows subAction and Cancel gets its own label; any other
        // subAction keeps the layout's Next text. For action 2 only the Next label is set, and it
        // depends on whether the session holds an XSRF token.
        when (action) {
            1 -> {
                when (subAction) {
                    3 -> buttonBar.btnNext.text = translatedString(R.string.ML_ACCOUNT_Button_Add)
                    4 -> buttonBar.btnNext.text = translatedString(R.string.ML_MyAccount_btn_ValidateAndSave)
                    5 -> buttonBar.btnNext.text = translatedString(R.string.ML_Remove_Bank)
                }
                buttonBar.btnCancel.text = translatedString(R.string.ML_Common_Navigation_cancel)
            }
            2 -> {
                if (SessionManager.hasXsrfToken()) {
                    buttonBar.btnNext.text = translatedString(R.string.ML_ACCOUNT_Button_Add)
                } else {
                    buttonBar.btnNext.text = translatedString(R.string.ML_Save)
                }
            }
        }

        // getInt without a default returns 0 for a missing key, so the checkbox is shown unless
        // MODULE_FROM is exactly 2. The checkbox is also shown when there are no arguments at all.
        if ((arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0) != 2) {
            binding.cbConfirmNachaValidation.show()
            val agreeText = getLocalizedString(R.string.ML_AgreeNACHAValidation)
            val verificationText = getLocalizedString(R.string.ML_BankStatusVerification)
            val termsClickListener = TermsSpanClickListener(this)
            ThemeHelper.loadThemeColor()
            // The link colour is fixed here and does not come from the theme.
            val linkColor = Color.parseColor("#0077DA")
            AppHelpers.Helper.setLinkSpanWithListener(binding.cbConfirmNachaValidation, agreeText, verificationText, termsClickListener, linkColor, true)
        } else {
            binding.cbConfirmNachaValidation.hide()
        }

        // Ids "0" and "1" are what achType is matched against below. The list is a fragment field,
        // so it is cleared before both entries are added.
        accountTypeOptions.clear()
        accountTypeOptions.add(OptionItemImpl("0", getLocalizedString(R.string.ML_Personal_Checking)))
        accountTypeOptions.add(OptionItemImpl("1", getLocalizedString(R.string.ML_Personal_Savings)))

        // Pre-fills routing number, holder name and bank name from paymentMethodData. The account
        // number fields are not pre-filled.
        routingNumberField?.setText(paymentMethodData.bankRoutingNumber)
        accountHolderField?.setText(paymentMethodData.accountHolderName)
        bankNameField?.setText(paymentMethodData.bankName)

        // The stored achType is matched against the option ids ignoring case. Example: "1" selects
        // the savings entry and shows its label. A value that matches no id leaves selectedOption
        // null and the field empty.
        if (paymentMethodData.achType.isNotBlank()) {
            accountTypeOptions.find { it.getOptionId().equals(paymentMethodData.achType, ignoreCase = true) }?.let {
                optionSelectHandler.onOptionSelected(it)
            }
        }

        // The edit disclaimer appears whenever isEditing is true, which includes an add flow that
        // arrived with an account number.
        if (isEditing()) {
            binding.tvBankDisclaimer.text = getLocalizedString(R.string.ML_Payment_EditBankDisclaimer)
        } else {
            binding.tvBankDisclaimer.text = getLocalizedString(R.string.ML_Payment_EnterBankInformation)
        }
    }

    // Returns the translated label for a string resource, loading the language labels first when none are cached.
    private fun translatedString(resId: Int): String {
        // The text is read through the application context and then used as the lookup key into
        // the cached labels.
        var text = GlobalAccess.getGlobalAppContext().getString(resId)
        // Falls back to "EN" when no language code is stored.
        val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
        // With an empty cache the labels are loaded synchronously. The task runs on a
        // single-thread executor and the calling thread blocks on future.get(). Calling shutdown
        // right after submit still lets the task finish and then ends the thread.
        if (LanguageCache.labels.isEmpty()) {
            val loadTask = LanguageLoadTask(languageCode, 3)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(loadTask)
            service.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                // A load failure is only logged, and the lookup below goes ahead with whatever the
                // cache holds.
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
        }
        // A label that is found and not blank replaces the resource text. Otherwise the resource
        // text is returned as it is.
        val translated = LanguageCache.labels[text]
        if (!translated.isBlank()) {
            text = translated!!
        }
        return text
    }

    fun showMessageDialog(message: String?) {
        // With no attached activity, no dialog is shown.
        activity?.let { hostActivity ->
            ScmAlertDialog.factory.showAlert(
                message = message,
                activity = hostActivity,
                positiveListener = PaymentFormClickListener(this, 2)
            )
        }
    }

    fun onPrimaryAction() {
        when (action) {
            1 -> {
                // Card type "0" is set for every action-1 branch before subAction is looked at.
                paymentMethodData.setCardType("0")

                when (subAction) {
                    3 -> {
                        dismissKeyboard()
                        val data = paymentMethodData
                        // A missing user gives empty strings for these ids, and they are still
                        // sent.
                        val userId = AppHelpers.Helper.getUser()?.userId ?: ""
                        val utilityAccountNumber = AppHelpers.Helper.getUser()?.utilityAccountNumber ?: ""
                        val accountNumber = AppHelpers.Helper.getUser()?.accountNumber ?: ""
                        val repository = viewModel.getRepository()

                        var paymentMode = ""
                        // The user query also runs on its own executor and blocks this thread
                        // until it returns.
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(DbActionTask.USER_QUERY)
                        service.shutdown()
                        var queryResult: Any? = null
                        try {
                            queryResult = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.logException(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.logException(e)
                        }
                        // The result must be a UserInfo or null, or this cast throws. When the
                        // query fails or has no payment mode, paymentMode stays "".
                        val paymentConfig = queryResult as UserInfo?
                        val configuredMode = paymentConfig?.paymentMode
                        if (configuredMode != null) {
                            paymentMode = configuredMode
                        }

                        // The form sends the values already stored in paymentMethodData, not the
                        // field contents, so collectBankDetails must run first. Example: isPrimary
                        // true is sent as "1", false as "0".
                        repository.sendPostForm(
                            "Billing/SetInsertBillPayMode",
                            "UPDATE_PAYMENT_METHOD_TAG",
                            hashMapOf<String, Any>(
                                "Mode" to 3,
                                "PaymentToken" to data.paymentToken,
                                "BankName" to data.bankName,
                                "AccountHolderName" to data.accountHolderName,
                                "BankAccount" to data.bankAccount,
                                "BankRouting" to data.bankRoutingNumber,
                                "MakePrimary" to if (data.isPrimary) "1" else "0",
                                "LanguageCode" to AppHelpers.Helper.getLanguageCode(),
                                "IsBankAccount" to "1",
                                "PaymentMode" to paymentMode,
                                "UserID" to userId,
                                "UtilityAccountNumber" to utilityAccountNumber,
                                "UserProfileId" to data.userProfileId,
                                "AccountNumber" to accountNumber,
                                "IP" to AppHelpers.Helper.getIpAddress(),
                                "AchType" to data.achType
                            )
                        )
                    }
                    4 -> {
                        // Edits go through the confirm dialog, and its positive listener decides
                        // what happens next.
                        showConfirmChangeDialog()
                    }
                    5 -> {
                        dismissKeyboard()
                        // Removal sends the current paymentMethodData without posting the form.
                        viewModel.updatePaymentMethod(paymentMethodData)
                    }
                }
            }
            2 -> {
                // A missing HAS_BANK_PROFILE flag counts as false, and then the data is handed
                // back directly.
                if (arguments?.getBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", false).isTrue()) {
                    showConfirmChangeDialog()
                } else {
                    // The result goes to the target fragment first, then actionListener is
                    // notified with the same object.
                    returnResult()
                    actionListener?.onPaymentMethodSelected(paymentMethodData)
                }
            }
        }
    }

    fun returnResult() {
        // The Intent only carries the data. With no target fragment, nothing is delivered.
        val bundle = Intent()
        bundle.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentMethodData)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, bundle)
    }

    fun submitVerification() {
        dismissKeyboard()
        // Uses the masked routing text (the same value collectBankDetails stores) and the session
        // profile value, with emptyIfNull applied to it.
        viewModel.getRoutingNumber(
            routingNumberField?.getMaskedText() ?: "",
            emptyIfNull(SessionManager.profileData?.value)
        )
    }

    override fun initViewModel() {
        // Scoped to this fragment with ViewModelProvider(this), so the view model is not shared
        // with the activity or with sibling fragments.
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
    }

    fun isEditing(): Boolean {
        // Example: subAction 3 with a pre-filled bank account of "1234" counts as editing, and so
        // does subAction 4 with no account.
        return paymentMethodData.bankAccount.isNotBlank() || subAction == 4
    }

    fun showConfirmChangeDialog() {
        // The positive button goes to AutoPayLinkClickListener with index 1. The negative button
        // gets no listener of its own.
        activity?.let { hostActivity ->
            ScmAlertDialog.factory.showAlert(
                message = "This change will update your bank information for your AutoPay and future one-time payments.",
                activity = hostActivity,
                title = "Are you sure?",
                positiveText = getLocalizedString(R.string.ML_EFFICIENCY_Yes),
                positiveListener = AutoPayLinkClickListener(this, 1),
                negativeText = getLocalizedString(R.string.ML_Others_Span_NO)
            )
        }
    }

    /** Receives the collected bank details, or the cancel, when the form is used on its own. */
    @JvmField
    var bankDetailsCallback: BankDetailsCallback? = null

    /** The bank details last collected from the form (see collectBankDetails). */
    @JvmField
    var bankDetails: AllPaymentMethodData = AllPaymentMethodData()

    /** Failed bank verifications so far; the third one ends the flow. */
    @JvmField
    var verificationAttempts = 0

    /**
     * Editing a saved bank account also moves the AutoPay enrollment to the new details, so the
     * AutoPay update is sent for edits.
     */
    fun isAutoPayOptionSelected(): Boolean = isEditing()

    /** Copies the form fields into paymentMethodData and makes it the collected bank details. */
    fun collectBankDetails() {
        // The payment method is always labeled "BANK", whichever action is running.
        paymentMethodData.setPayyMethod("BANK")
        paymentMethodData.setAccountHolderName(accountHolderField?.getText().toString())
        paymentMethodData.setBankName(bankNameField?.getText().toString())
        paymentMethodData.setBankAccount(accountNumberField?.getText().toString())
        // The masked text is read from the routing field, which matches what submitVerification
        // sends.
        paymentMethodData.setBankRoutingNumber(routingNumberField?.getMaskedText().toString())
        // With no selection, achType defaults to "1", the id of the savings option built in
        // onViewCreated.
        paymentMethodData.setAchType(selectedOption?.optionId ?: "1")
        paymentMethodData.setAchTypeDesc(selectedOption?.title.orEmpty().trim())
        // This assigns a reference, not a copy, so later changes to paymentMethodData also show up
        // in bankDetails.
        bankDetails = paymentMethodData
    }

    /** The bank account passed verification: the chosen action goes ahead. */
    fun onBankVerified() {
        // Passing verification goes through the same action and subAction branching as a direct
        // press of Next.
        onPrimaryAction()
    }

    /** A confirmation whose OK button hands the result back, as after a save. */
    fun showSuccessDialog(message: String?) {
        // Uses the same alert and the same positive listener as showMessageDialog.
        showMessageDialog(message)
    }

    /** The translated label of a string resource. */
    fun getLabelText(resId: Int): String = translatedString(resId)

    /**
     * Writes straight into the input view, and a null bankProfile clears the field.
     */
    fun refreshBankName() {
        bankNameField?.let { field ->
            field.inputView.setText(bankProfile?.bankName ?: "")
        }
    }

    companion object {
        /** The state the form's click listeners start from. */
        const val initialState = 0

        /**
         * A null bundle leaves arguments unset, so onViewCreated uses action 2, subAction 3 and
         * blank payment data.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): BankDetailFragment = BankDetailFragment().apply {
            bundle?.let { arguments = it }
        }
    }
}
