/*
 * Builds a bank-account entry form with routing number, account holder, bank name, account number
 * and its confirmation, and account type. `onViewCreated` reads the arguments, wraps each view in
 * an `InputFieldController` with validators and length caps, and keeps the controllers in fields.
 * `BankPaymentCallback` reads those fields after validation succeeds. `setObservers` connects four
 * `PaymentMethodViewModel` streams to tagged dispatchers, and `submitBankDetails` sends the
 * routing number to the view model. `viewModel` is lateinit, so `initViewModel` must run before
 * `setObservers` or `submitBankDetails`, or access throws `UninitializedPropertyAccessException`.
 */
package app.paybill2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import account.session.AppHelpers.Helper as localizationHelper
import account.session.SessionManager
import account.session.hide
import account.session.trimmedOrEmpty
import app.address.OptionSelectionListener
import app.clicks.ClickDispatcher
import app.clicks.ClickHandler
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import app.form.InputFieldController
import app.mediapicker.DispatchingObserver
import app.mediapicker.DispatchingObserver2
import app.mediapicker.ObserverDispatcher
import payment.ClickDispatcher as BankInfoClickListener
import app.payment2.BankAccount
import app.ui.BaseFragment
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import app.util.IconDrawable
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import app.payment.PaymentMethod as PayBillData
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import validators.DigitsValidator
import app.validation.LengthValidator
import app.validation.RequiredValidator
import payment.viewmodel.PaymentMethodViewModel

class BankInfoFragment : BaseFragment(), BudgetDataHolder {
    override fun getTitle(): String = getLocalizedString(R.string.ML_Payment_EnterPaymentInformation)

    companion object {
        const val DEFAULT_SUB_ACTION = 0
    }

    /**
     * Assigned only in initViewModel, scoped to this fragment, so every read here goes to the same
     * instance.
     */
    lateinit var viewModel: PaymentMethodViewModel
    /**
     * Every controller field stays null until onViewCreated builds it, which is why each reader
     * uses safe calls.
     */
    var routingNumberField: InputFieldController? = null
    var accountHolderField: InputFieldController? = null
    @JvmField
    var bankNameField: InputFieldController? = null
    @JvmField
    var accountNumberField: InputFieldController? = null
    @JvmField
    var confirmAccountNumberField: InputFieldController? = null
    var accountTypeField: InputFieldController? = null
    @JvmField
    var selectedAccountType: OptionItemImpl? = null
    @JvmField
    var bankDetails: BankAccount? = null
    /**
     * Filled in onAttach, before any view exists. BankPaymentCallback calls proceedToNextStep on
     * it after a successful validation.
     */
    var navigationCallback: ActionCallback? = null
    var pendingAction: Int = 0
    @JvmField
    var subAction: Int = 3
    /**
     * Replaced by the parcelable argument when one is passed. BankPaymentCallback writes the form
     * values into whichever object this holds.
     */
    var paymentMethodData: AllPaymentMethodData = AllPaymentMethodData()
    @JvmField
    val accountTypeOptions: ArrayList<OptionItem> = ArrayList()
    var selectedIndex: Int = -1

    /**
     * Each stream is observed with this fragment as lifecycle owner, so updates reach the
     * dispatchers only while that lifecycle is active.
     */
    override fun setObservers(){ viewModel.routingInfo.observe(this, LiveDataDispatcher(this, 22))
        viewModel.authToken.observe(this, DispatchingObserver(this, 21))
        viewModel.bankValidationData.observe(this, DispatchingObserver2(this, 19))
        viewModel.resultData.observe(this, ObserverDispatcher(this, 18))
    }
override fun initViewModel(){ viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java) }
override fun clearViewCache(){ viewCache.clear() }

    val optionSelectListener = object : OptionSelectionListener {
        override fun onOptionSelected(item: OptionItem) {
            // The cast throws ClassCastException if the chooser passes an OptionItem that is not
            // an OptionItemImpl.
            selectedAccountType = item as OptionItemImpl
            // A null title writes an empty string, so the field never shows the text "null".
            accountTypeField?.let { it.inputView.setText(item.title ?: "") }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigationCallback = getChangePageCallback()
        if (getSharedData() is PayBillData) {
            val existingData = getSharedData() as PayBillData
        }
    }

    override fun createHeader(): ToolbarData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.fragment_prelogin_bank_information, container,
            false
        )

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION")
        // Missing arguments and a missing key both give 3, so subAction matches its field default
        // in either case.
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3
        // paymentMethodData is replaced only when the parcelable is present; otherwise the fresh
        // default object is kept.
        arguments?.getParcelable<AllPaymentMethodData?>("com.pelnelio.scm.PAYMENT_METHOD_DATA")?.let {
            paymentMethodData = it
        }


        val routingNumberController = InputFieldController(requireActivity(), findViewCached(R.id.eltRoutingNumber) as ExSCMEditText)
        routingNumberController.configureInputType(3, 1)
        // The routing number must be present, then exactly 9 characters long (LengthValidator 9 to
        // 9), then pass ExpiryDateRule with the wrong-routing message.
        routingNumberController.withValidations(
            RequiredValidator(
                localizationHelper.getLocalizedResourceString(R.string.ml_my_account_span_errmsg_routing), true
            )
        )
        routingNumberController.withValidations(
            LengthValidator(9, 9, localizationHelper.getLocalizedResourceString(R.string.ml_account_txt_routing), false, 1 shl 3),
            ExpiryDateRule(this, localizationHelper.getLocalizedString(R.string.ML_Payment_WrongRoutingNumber))
        )
        // The max length of 9 equals the validator's upper bound, so a tenth digit cannot be
        // typed, while 8 digits still fail the length check.
        routingNumberController.withMaxLength(9)
        val infoDescription = localizationHelper.getStringResource(R.string.scm_info_icon)
        // The theme's primary text color tints the info icon. White is used when the attribute
        // does not resolve to a color.
        val themedColor = requireContext().resolveColorAttribute(R.attr.niSourceTextColorPrimary, Color.WHITE)
        routingNumberController.setEndIcon(infoDescription, ClickHandler(this, 24), themedColor, IconDrawable.DEFAULT_SIZE)
        routingNumberController.addWatcher(CardNumberWatcher(this))
        routingNumberField = routingNumberController

        // The holder name is required and capped at 50 characters.
        accountHolderField = InputFieldController(requireActivity(), findViewCached(R.id.eltAccountHolderName) as ExSCMEditText)
            .withValidations(RequiredValidator(localizationHelper.getLocalizedString(R.string.ML_Payment_EmptyAccountHolder), true))
            .configureInputType(10, 1)
            .withMaxLength(50)

        // The bank name is a read-only text view with no validators. Its text is written by
        // populateBankName.
        bankNameField = InputFieldController(requireActivity(), findViewCached(R.id.eltBankName1) as ExSCMTextView)
            .configureInputType(1, 1)
            .setItemHint(localizationHelper.getLocalizedResourceString(R.string.ML_Payment_BankName))

        val accountNumberController = InputFieldController(requireActivity(), findViewCached(R.id.eltBankAccountNumber) as ExSCMEditText)
        // Checks run required, digits, then length 4 to 17. For example, "123" fails the length
        // check and "000123" must pass DigitsValidator.
        accountNumberController
            .withValidations(RequiredValidator(getLocalizedString(R.string.ML_EmptyBAN), true))
            .withValidations(DigitsValidator(getLocalizedString(R.string.ML_InvalidBAN_zero), false, false, null, 14))
            .withValidations(LengthValidator(4, 17, getLocalizedString(R.string.ML_InvalidBAN_length), false, 1 shl 3))
            .configureInputType(3, 1)
        // The cap of 17 matches the LengthValidator upper bound, so overlong input is blocked at
        // typing rather than reported.
        accountNumberController.withMaxLength(17)
        accountNumberField = accountNumberController

        val confirmAccountNumberController = InputFieldController(requireActivity(), findViewCached(R.id.eltConfirmBankAccountNumber) as ExSCMEditText)
        // The confirmation field repeats the required and digits checks, then ConfirmFieldRule
        // reports ML_CBANNotMatched when it differs from the account number.
        confirmAccountNumberController
            .withValidations(RequiredValidator(getLocalizedString(R.string.ML_EmptyCBAN), true))
            .withValidations(DigitsValidator(getLocalizedString(R.string.ML_EmptyCBAN), false, false, null, 14))
            .withValidations(ConfirmFieldRule(this, getLocalizedString(R.string.ML_CBANNotMatched)))
            .configureInputType(3, 1)
        confirmAccountNumberController.withMaxLength(17)
        confirmAccountNumberField = confirmAccountNumberController

        // The account type is a text view with a right arrow and a FieldPresentRule. It is filled
        // only through optionSelectListener.
        accountTypeField = InputFieldController(requireActivity(), findViewCached(R.id.eltBankAccountType) as ExSCMTextView)
            .configureInputType(1, 1)
            .setEndIcon(
                localizationHelper.getStringResource(R.string.scm_arrow_right), null,
                this.requireActivity().resolveColorAttribute(R.attr.scmArrowColor, Color.WHITE), IconDrawable.SMALL_SIZE
            )
            .withValidations(FieldPresentRule(this, getLocalizedString(R.string.ML_Payment_EmptyAccountType)))

        (findViewCached(R.id.btnContinue) as SCMButton?)?.setOnClickListener(BankInfoClickListener(this, 0))
        // continueClickListener is a property initialized at construction, so it is already set
        // here even though it is declared below.
        accountTypeField?.setClickAction(continueClickListener)

        // The NACHA confirmation checkbox is hidden on this form.
        val confirmNachaValidationCheckbox = findViewCached(R.id.cbConfirmNachaValidation) as SCMCheckBox
        confirmNachaValidationCheckbox.hide()

        // The ids "0" and "1" are what BankPaymentCallback stores as the ACH type.
        accountTypeOptions.add(OptionItemImpl("0", getLocalizedString(R.string.ML_Personal_Checking), null, false, 12))
        accountTypeOptions.add(OptionItemImpl("1", getLocalizedString(R.string.ML_Personal_Savings), null, false, 12))
    }

    val continueClickListener: View.OnClickListener = ClickDispatcher(this, 24)

    fun submitBankDetails() {
        dismissKeyboard()
        // The masked text is used and trimmed. The result goes with the trimmed session profile
        // value to getRoutingNumber.
        val routingNumber = routingNumberField?.getMaskedText().trimmedOrEmpty()
        viewModel.getRoutingNumber(
            routingNumber,
            SessionManager.profileData?.value.trimmedOrEmpty()
        )
    }

    fun populateBankName() {
        // A missing bankDetails or bankName clears the field to an empty string.
        bankNameField?.let { it.inputView.setText(bankDetails?.bankName ?: "") }
    }

    // Looks a view up by id once and keeps it for later calls.
    fun findViewCached(viewId: Int): View? {
        // A null lookup, such as before the view exists or after it is destroyed, is not cached,
        // so later calls search again.
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = view?.findViewById(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView
    }
}

// Resolves a color theme attribute, falling back to the given color when the attribute is not a color.
private inline fun Context.resolveColorAttribute(attrId: Int, defaultColor: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrId, typedValue, true)
    // For example, an attribute that does not resolve gives TYPE_NULL, which is outside the color
    // range, so defaultColor is returned.
    return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else defaultColor
}
