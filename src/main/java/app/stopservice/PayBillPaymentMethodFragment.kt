/*
 * Lets the customer pick a payment method inside a pay-bill flow. Saved methods are loaded through
 * PaymentMethodViewModel and turned into one option list, with bank accounts first and then card
 * or wallet profiles, and one option is preselected. Continue writes the chosen bank account or
 * profile into the shared PayBillData and tells the host through callback7. With nothing chosen,
 * or from the add link, NewPaymentMethodActivity is launched and the method it returns is stored
 * instead. The view models are lateinit, so initViewModel has to run before setObservers or any
 * fetch or submit call.
 */
package app.stopservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import io.paperdb.Paper
import org.json.JSONArray
import app.account3.LinkedAccount
import app.address.OptionSelectionListener
import app.account5.AccountViewModel
import app.chooser.OptionChooserAdapter
import dashboard.DashboardViewModel
import app.directdebit.viewmodel.BillViewModel
import app.directdebit.viewmodel.PaymentViewModel2
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import session.AccountSession
import app.payment.BankPaymentMethod
import app.payment.PaymentMethod as PayBillData
import app.payment2.PaymentProfile
import app.paymenttype.PaymentTypeResolver
import prefs.PreferenceStore
import app.decoration.SpacingItemDecoration2
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import account.session.SessionManager
import account.session.orEmptyList
import account.session.trimmedOrEmpty
import account.session.underline
import payment.viewmodel.PaymentMethodViewModel

/**
 * Implements OptionSelectionListener so the adapter built in onViewCreated can report taps back to
 * onOptionSelected.
 */
class PayBillPaymentMethodFragment :
    BaseFragment(),
    BudgetDataHolder,
    OptionSelectionListener {
    private lateinit var viewModel: PaymentViewModel2
    private lateinit var accountViewModel: AccountViewModel
    lateinit var paymentViewModel: PaymentMethodViewModel
    private lateinit var historyViewModel: BillViewModel
    private lateinit var dashBoardViewModel: DashboardViewModel
    /**
     * Set from changePageCallback in onAttach and null before that, so every callback7?. call
     * before attach does nothing.
     */
    var callback7: ActionCallback? = null
    /**
     * Re-read from budgetData on attach, on view creation and on each selection; it stays null
     * when the screen data is not a PayBillData, and every write through payBillData?. is then
     * skipped.
     */
    @JvmField
    var payBillData: PayBillData? = null
    private var paymentMode: Int = 1
    @JvmField
    var bankProfiles: ArrayList<BankPaymentMethod> = ArrayList()
    @JvmField
    var accountItems: ArrayList<PaymentProfile> = ArrayList()
    @JvmField var accountNumber: String? = null
    /**
     * The list the adapter was built with; refreshPaymentOptions clears and refills this same
     * instance, so the adapter sees changes after a notify.
     */
    @JvmField var optionItems: ArrayList<OptionItem> = ArrayList()
    @JvmField var paymentMethodAdapter: OptionChooserAdapter? = null
    /**
     * Holds at most one item, because onOptionSelected and refreshPaymentOptions both clear it
     * before adding.
     */
    @JvmField
    var selectedOptions: ArrayList<OptionItem> = ArrayList()

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        callback7 = changePageCallback
        // budgetData is typed Any?, so only a PayBillData is taken; any other value leaves
        // payBillData unchanged.
        if (budgetData is PayBillData) {
            payBillData = budgetData as PayBillData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_paybill_payment_method, container, false)

    override fun onResume() {
        super.onResume()
        // Fails fast when the application instance is not available
        GlobalAccess.getInstance()!!
    }

    /**
     * A bank account takes priority: with one, paymentType is "BANK" and paymentData stays null.
     * Without one, paymentType and a new AllPaymentMethodData are built from the card's trimmed
     * fields. Nothing happens unless the screen data is a PayBillData.
     */
    fun setSelectedPaymentMethod(
        bankAccount: BankPaymentMethod?,
        card: PaymentProfile?,
        isVerified: Boolean
    ) {
        if (budgetData is PayBillData) {
            payBillData = budgetData as PayBillData
            payBillData?.apply {
                this.bankAccount = bankAccount
                this.card = card
                this.isVerified = isVerified
                // Cleared first so a method returned earlier by the add-new screen does not remain
                // alongside the bank account or card chosen now.
                this.paymentData = null
                if (bankAccount != null) {
                    paymentType = "BANK"
                } else {
                    paymentType = trimmedOrEmpty(payBillData?.card?.paymentMethod)
                    payBillData?.apply {
                        paymentData = AllPaymentMethodData().apply {
                            payyMethod = trimmedOrEmpty(payBillData?.card?.paymentMethod)
                            // Inside this apply, payyMethod and paymentType resolve first to the
                            // new AllPaymentMethodData, so this sets the method's own type and
                            // leaves payBillData's paymentType as set above.
                            paymentType = PaymentTypeResolver.resolve(payyMethod)
                            customerRefNum = trimmedOrEmpty(payBillData?.card?.customerRefNum)
                            customerName = trimmedOrEmpty(payBillData?.card?.customerName)
                            email = trimmedOrEmpty(payBillData?.card?.email)
                            paymentMethodSubType = trimmedOrEmpty(payBillData?.card?.paymentMethodSubType)
                            ccExp = trimmedOrEmpty(payBillData?.card?.ccExpiry)
                            cvv = trimmedOrEmpty(payBillData?.card?.pendingNote)
                            accountNumber = trimmedOrEmpty(payBillData?.card?.ccAccountNumber)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (budgetData is PayBillData) {
            payBillData = budgetData as PayBillData
        }
        // Runs before the adapter exists, so it only rebuilds optionItems and selectedOptions from
        // the current lists; the notify is skipped because paymentMethodAdapter is still null.
        refreshPaymentOptions()
        requireView().findViewById<SCMButton>(R.id.btnContinue)?.setOnClickListener {
            // Selected options are listed bank accounts first, then the other payment accounts
            val selectedIndex = selectedOptions.firstOrNull()?.let { optionItems.indexOf(it) } ?: -1
            when {
                // -1 means nothing is selected, or the selected item is no longer found in
                // optionItems, so the customer is sent to add a new method.
                selectedIndex < 0 -> openNewPaymentMethodScreen()
                selectedIndex < bankProfiles.size -> {
                    setSelectedPaymentMethod(bankProfiles[selectedIndex], null, true)
                    callback7?.onActionCompleted()
                }
                else -> {
                    setSelectedPaymentMethod(null, accountItems[selectedIndex - bankProfiles.size], true)
                    callback7?.onActionCompleted()
                }
            }
        }

        requireView().findViewById<SCMTextView>(R.id.tvAddNewPaymentMethod)
            ?.setOnClickListener {
                openNewPaymentMethodScreen()
            }
        requireView().findViewById<SCMTextView>(R.id.tvAddNewPaymentMethod)
            ?.underline()
        var linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcvPaymentMethods)?.layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rcvPaymentMethods)
            ?.addItemDecoration(
                SpacingItemDecoration2(
                    ResourceUtils.dimenToPx(R.dimen.margin_16dp).toInt()
                )
            )
        // The adapter shares optionItems and selectedOptions by reference, which is why later
        // changes only need notifyDataSetChanged.
        paymentMethodAdapter = OptionChooserAdapter(
            optionItems,
            selectedOptions,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rcvPaymentMethods)?.adapter =
            paymentMethodAdapter
        // Fetched last, once the adapter is attached, so profiles delivered through allProfiles
        // are shown in a bound list.
        fetchPaymentMethods()
    }

    /**
     * Runs only when paymentData is set. It sends the entered card with the profile value and the
     * state of the first service of the first option; the addCardResult observer then completes
     * the step.
     */
    fun submitPayment() {
        payBillData?.paymentData?.apply {
            run {
                dismissKeyboard()
                paymentViewModel.addCard(
                    cardNumber,
                    cardExpiryInApiFormat,
                    cvv,
                    cardZipCode.toString(),
                    nameOnCard,
                    trimmedOrEmpty(profileData?.value),
                    trimmedOrEmpty(
                        payBillData?.options?.firstOrNull()?.services?.firstOrNull()?.state
                    )
                )
            }
        }
    }

    /**
     * Single choice: any earlier selection is dropped before the tapped item is added.
     */
    override fun onOptionSelected(item: OptionItem) {
        selectedOptions.clear()
        selectedOptions.add(item)
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    /**
     * Makes sure a session account is selected, then asks the payment service to create a user
     * from the login and session data; the paymentUser observer then continues with submitPayment.
     */
    fun submitAddAccount() {
        run {
            dismissKeyboard()
            val linkedAccounts =
                orEmptyList(Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts"))
            // Prefer the starred linked account, otherwise fall back to the first one
            if (AccountSession.selectedAccount == null) {
                // Prefers the first starred linked account and keeps an account that is already
                // selected.
                AccountSession.selectedAccount = linkedAccounts.firstOrNull { it.starred }
            }
            if (AccountSession.selectedAccount == null) {
                // Falls back to the first stored linked account; with none stored, selectedAccount
                // stays null and an empty account id is sent.
                AccountSession.selectedAccount = linkedAccounts.firstOrNull()
            }
            paymentViewModel.createUser(
                PreferenceStore.getSecureString("password"),
                trimmedOrEmpty(niSourceLoginData?.email),
                trimmedOrEmpty(niSourceLoginData?.firstName),
                trimmedOrEmpty(niSourceLoginData?.lastName),
                trimmedOrEmpty(payBillData?.options?.firstOrNull()?.services?.firstOrNull()?.state),
                trimmedOrEmpty(niSourceLoginData?.id),
                trimmedOrEmpty(niSourceLoginData?.username),
                trimmedOrEmpty(AccountSession.selectedAccount?.customerAccountId),
                accountTypeLabel(trimmedOrEmpty(dashboardData?.account?.accountType)),
                trimmedOrEmpty(profileData?.value)
            )
        }
    }

    /**
     * Chains the submit steps: paymentUser triggers submitPayment, and addCardResult completes the
     * step through callback7. Every resultData is shown as an error.
     */
    override fun setObservers() {
        paymentViewModel.allProfiles.observe(this, Observer {
            paymentMethodAdapter?.notifyDataSetChanged()
            it?.apply {
                // Both lists are replaced before the rebuild, so refreshPaymentOptions computes
                // its offsets from the new data and resets the selection.
                bankProfiles = it.bankPaymentMethods
                accountItems = it.allPaymentAccounts
                refreshPaymentOptions()
            }
        })
        paymentViewModel.authToken.observe(this, Observer {
        })
        paymentViewModel.paymentUser.observe(this, Observer {
            submitPayment()
        })
        // A userExistence value is treated as an error, and its message is shown.
        paymentViewModel.userExistence.observe(this, Observer { callback7?.showError(it.message) })
        paymentViewModel.addCardResult.observe(this, Observer {
            callback7?.onActionCompleted()
        })
        viewModel.registeredBankAccounts.observe(this, Observer {
        })
        // One observer shared by the five view models; the value is shown through its toString,
        // and a null value passes null to showError.
        val errorObserver = Observer<Any?> {
            callback7?.showError(it?.toString())
        }
        viewModel.resultData.observe(this, errorObserver)
        accountViewModel.resultData.observe(this, errorObserver)
        historyViewModel.resultData.observe(this, errorObserver)
        dashBoardViewModel.resultData.observe(this, errorObserver)
        paymentViewModel.resultData.observe(this, errorObserver)
    }

    /**
     * Each view model is scoped to this fragment, so its LiveData lives as long as this fragment
     * instance.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        paymentViewModel =
            ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(BillViewModel::class.java)
        dashBoardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)
    }

    /**
     * Loads profiles for the session login id and profile value; results come back through the
     * allProfiles observer.
     */
    fun fetchPaymentMethods() {
        run {
            dismissKeyboard()
            paymentViewModel.getAllProfiles(
                trimmedOrEmpty(niSourceLoginData?.id),
                trimmedOrEmpty(profileData?.value)
            )
        }
    }

    /**
     * Request code 1001 is the one onActivityResult checks for, so both places must change
     * together.
     */
    fun openNewPaymentMethodScreen() {
        with(NewPaymentMethodActivity.Companion) {
            startActivityForResult(
                createIntent(requireContext(), Bundle().apply {
                    putInt("com.pelnelio.scm.EXTRA_ACTION", 2)
                    putInt(
                        "com.pelnelio.scm.EXTRA_SUB_ACTION",
                        3
                    )
                    putInt(
                        "com.pelnelio.scm.METHOD_VISIBILITY",
                        3
                    )
                    putBoolean(
                        "com.pelnelio.scm.FORCE_HIDE_ACH_MODE",
                        false
                    )
                    putBoolean(
                        "com.pelnelio.scm.ELIGIBLE_FOR_ACH",
                        true
                    )
                    putBoolean(
                        "com.pelnelio.scm.HAS_BANK_PROFILE",
                        false
                    )
                    // Falls back to 2 when there is no PayBillData or it has no moduleFrom.
                    putInt(
                        "com.pelnelio.scm.MODULE_FROM",
                        payBillData?.moduleFrom ?: 2
                    )
                    putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false)
                    putString(
                        "com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER",
                        trimmedOrEmpty(payBillData?.referenceId)
                    )
                    // Merges the extra account-type and premise keys into the same extras bundle.
                    putAll(Bundle().apply {
                        putString(
                            "account_type",
                            trimmedOrEmpty(payBillData?.billingAddress?.revenueClass)
                        )
                        putString(
                            "premise_detail",
                            (payBillData?.let { bill ->
                                JSONArray().apply {
                                    // Each option's sourceJson becomes one array element; with no
                                    // PayBillData the extra is an empty JSON array.
                                    bill.options.forEach { option -> put(option.sourceJson) }
                                }
                            } ?: JSONArray()).toString())
                    })
                }),
                1001
            )
        }
    }

    /**
     * Rebuilds optionItems in bank-then-profile order, resets the selection to one preselected
     * option and notifies the adapter; any earlier tap is lost.
     */
    fun refreshPaymentOptions() {
        // The no-bank-account layout is always hidden here, whatever the lists contain.
        view?.findViewById<ConstraintLayout>(R.id.layBankAccountNoShow)?.visibility =
            View.GONE
        optionItems.clear()
        bankProfiles.forEach {
            optionItems.add(
                OptionItemImpl(
                    it.eftKey,
                    getLocalizedString(R.string.ML_Payment_BankAccount),
                    "${it.institutionName} ${it.accountNumber}"
                )
            )
        }
        accountItems.forEach {
            optionItems.add(
                OptionItemImpl(
                    it.customerRefNum,
                    it.paymentLabel, it.maskedAccount
                )
            )
        }
        selectedOptions.clear()
        // A bank account is preselected only when banks exist and the account's eligibleFlag is
        // not "Y" in any case. A null flag also counts as not "Y", so banks exist and a missing
        // flag give option 0.
        if (bankProfiles.isNotEmpty() &&
            !payBillData?.transactionInfo?.account?.eligibleFlag.equals("Y", true)
        ) {
            selectedOptions.add(optionItems.first())
        } else {
            if (accountItems.isNotEmpty()) {
                // Index bankProfiles.size is the first profile. Example: 2 banks and flag "Y"
                // select optionItems[2]; with no profiles either, nothing is selected.
                selectedOptions.add(optionItems[bankProfiles.size])
            }
        }

        // Null before onViewCreated attaches the adapter, so early calls only update the lists.
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    val toolbarTitle: String?
        get() = "Select Payment Method"

    override fun createHeader(): ToolbarData? = null

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Only a RESULT_OK reply to request 1001 is handled; a cancelled add-new screen leaves
     * payBillData unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    val method =
                        data?.extras?.getParcelable<AllPaymentMethodData>("com.pelnelio.scm.PAYMENT_METHOD_DATA")
                    payBillData?.apply {
                        card = null
                        bankAccount = null
                        paymentData = method
                        isVerified = true
                        // Defaults to "CARD" when no method came back or the method has no
                        // payyMethod.
                        paymentType = method?.payyMethod ?: "CARD"
                    }
                    // Only a method whose trimmed payyMethod equals CARD, in any case, is flagged
                    // to be saved after payment.
                    if (trimmedOrEmpty(method?.payyMethod).equals("CARD", true)) {
                        payBillData?.paymentData?.isSaveAfterPayment = true
                    }
                    // Completes the step even when the result carried no method, in which case
                    // paymentData is null.
                    callback7?.onActionCompleted()
                }
            }
        }
    }

    override fun getTitle(): String? = toolbarTitle

    /** The pay-bill data the host flow shares with its steps. */
    private val budgetData: Any?
        get() = screenData

    /** Stores the chosen method (app.dashboard.ClickDispatcher's Continue check). */
    fun proceedToPayment(bankAccount: BankPaymentMethod?, card: PaymentProfile?, isVerified: Boolean) =
        setSelectedPaymentMethod(bankAccount, card, isVerified)

    /** Nothing chosen: the customer adds a new payment method. */
    fun onNoPaymentMethodSelected() = openNewPaymentMethodScreen()

    /**
     * The step PayDepositStateObserver takes once a session token arrives: 1 reloads the payment
     * methods, 2 shows them, 3 creates the payment user, 4 adds the card. 0 only hides the loader.
     */
    @JvmField var pendingAction = 0

    /** The user's stored payment methods as last fetched. */
    @JvmField val paymentMethods = ArrayList<AllPaymentMethodData>()

    /** Splits paymentMethods into the bank and card lists and shows them as options. */
    fun showPaymentMethods() {
        // Both lists are recomputed from paymentMethods on every call, so the two always come from
        // the same fetch.
        bankProfiles = paymentMethods.bankPaymentMethods
        accountItems = paymentMethods.allPaymentAccounts
        refreshPaymentOptions()
    }

    /** A user the payment service does not know yet is created first. */
    fun handleNewUser() = submitAddAccount()

    /** Once there is a payment user, the entered card is added. */
    fun moveToNextStep() = submitPayment()

    /** The stored methods could not be read: the options are shown without any. */
    fun handleProfileError() {
        // Clearing first makes both derived lists empty, so only the no-selection path to adding a
        // new method remains.
        paymentMethods.clear()
        showPaymentMethods()
    }
}


// Call forms of the account.session extensions, for the plain calls above.
private fun trimmedOrEmpty(value: String?): String = value.trimmedOrEmpty()

/**
 * Wraps the extension so it can be called on a nullable Paper read result.
 */
private fun <T> orEmptyList(list: ArrayList<T>?): ArrayList<T> = list.orEmptyList()

// The session values the steps above read.
private val profileData get() = SessionManager.profileData

/**
 * Read fresh on each access, so every request uses the session values current at call time.
 */
private val niSourceLoginData get() = SessionManager.niSourceLoginData

private val dashboardData get() = SessionManager.dashboardData

private fun accountTypeLabel(accountType: String): String = SessionManager.accountTypeLabel(accountType)

/** The bank accounts among the saved payment methods. */
private val List<AllPaymentMethodData>.bankPaymentMethods: ArrayList<BankPaymentMethod>
    get() = filter { it.payyMethod.equals("BANK", true) }.mapTo(ArrayList()) { data ->
        BankPaymentMethod().apply {
            // Each field is trimmed; the bank name becomes institutionName, which
            // refreshPaymentOptions shows with the account number.
            routingNumber = data.bankRoutingNumber.trimmedOrEmpty()
            institutionName = data.bankName.trimmedOrEmpty()
            accountNumber = data.bankAccount.trimmedOrEmpty()
            accountType = data.achTypeDesc.trimmedOrEmpty()
            // eftKey becomes the option id of the bank entry in refreshPaymentOptions.
            eftKey = data.eftKey.trimmedOrEmpty()
        }
    }

/** The card and wallet profiles among the saved payment methods. */
private val List<AllPaymentMethodData>.allPaymentAccounts: ArrayList<PaymentProfile>
    get() = filterNot { it.payyMethod.equals("BANK", true) }.mapNotNullTo(ArrayList()) { it.paymentProfileData }
