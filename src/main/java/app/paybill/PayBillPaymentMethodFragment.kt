package app.paybill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.session.AppHelpers
import account.session.SessionManager
import account.session.trimmedOrEmpty
import app.budget.BudgetDataHolder
import app.directdebit.viewmodel.PaymentViewModel2
import app.mediapicker.ClickDispatcher
import app.payment.BankPaymentMethod
import app.payment.PaymentMethod
import app.payment.ScheduledPaymentInfo
import app.payment2.PaymentProfile
import app.ui.BaseFragment
import app.ui.ClickHandler
import app.ui.ToolbarData
import callbacks.ActionCallback
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import payment.viewmodel.PaymentMethodViewModel
import session.AccountSession

/**
 * Pay-bill step 2: pick how to pay. The list holds the saved cards and wallets of the payment
 * profile and, when the account may pay by bank, its registered bank accounts (at most six).
 * Continue (ClickDispatcher type 22) checks the amount limits and stores the pick in the shared
 * pay-bill data before moving on; with nothing saved, the add-a-method screen opens.
 */
class PayBillPaymentMethodFragment : BaseFragment(), BudgetDataHolder {

    lateinit var viewModel: PaymentViewModel2
    lateinit var paymentViewModel: PaymentMethodViewModel
    @JvmField
    var callbacks: ActionCallback? = null

    @JvmField var payBillData: PaymentMethod? = null
    @JvmField var billSummary: ScheduledPaymentInfo? = null
    @JvmField val cards = ArrayList<PaymentProfile>()
    @JvmField val bankAccounts = ArrayList<BankPaymentMethod>()
    @JvmField val allOptions = ArrayList<OptionItem>()
    @JvmField val selectedOptions = ArrayList<OptionItem>()
    @JvmField var paymentMethodAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Reference number of a method just added; the next profile list selects it once.
     */
    @JvmField var paymentMethodLabel: String? = null

    companion object {
        const val REQUEST_CODE = 1002
    }

    override fun getTitle(): String = getLocalizedString(R.string.ML_Payment_SelectPaymentMethod)

    override fun createHeader(): ToolbarData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        paymentViewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        callbacks = getChangePageCallback()
        payBillData = getStepperValue() as? PaymentMethod

        viewModel.accountInfo.observe(this, PaymentObserver(this, 0))
        viewModel.pendingAchPayment.observe(this, PaymentInfoObserver(this, 0))
        viewModel.registeredBankAccounts.observe(this, ProfileObserver(this, 2))
        viewModel.resultData.observe(this, PaymentObserver(this, 2))
        paymentViewModel.allProfiles.observe(this, PaymentMethodsObserver(this, 0))
        paymentViewModel.userExistence.observe(this, PaymentMethodsObserver(this, 1))
        paymentViewModel.userPayment.observe(this, ProfileObserver(this, 0))
        paymentViewModel.authToken.observe(this, ProfileObserver(this, 1))
        paymentViewModel.addCardResult.observe(this, PaymentInfoObserver(this, 1))
        paymentViewModel.paymentUser.observe(this, PaymentObserver(this, 1))
        paymentViewModel.resultData.observe(this, PaymentObserver(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pay_bill_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = `_$_findCachedViewById`(R.id.rcvPaymentMethods) as RecyclerView?
        val adapter = OptionAdapter()
        paymentMethodAdapter = adapter
        list?.layoutManager = LinearLayoutManager(context)
        list?.adapter = adapter
        `_$_findCachedViewById`(R.id.btnContinue)?.setOnClickListener(ClickDispatcher(this, 22))
        `_$_findCachedViewById`(R.id.btnAddPaymentMethod)?.setOnClickListener(ClickHandler(this, 27))

        // The bank accounts come first: the ACH check decides whether they are offered. The saved
        // cards follow once the payment token is at hand: its reply (GET_AUTHTOKEN_TAG) keeps it for
        // the payment screens and posts it to authToken.
        dismissKeyboard()
        viewModel.checkAchEligibility()
        paymentViewModel.getRepository().requestAuthToken("GET_AUTHTOKEN_TAG")
    }

    /**
     * Rebuilds the option list from the saved cards and the bank accounts. A pick that is still
     * offered stays picked.
     */
    fun refreshOptions() {
        allOptions.clear()
        for (card in cards) {
            allOptions.add(OptionItemImpl(card.customerRefNum.trimmedOrEmpty(), card.getPaymentLabel(), card.getMaskedAccount()))
        }
        // No bank payment while an earlier bank payment is still pending.
        val pendingAmount = billSummary?.paymentAmount?.toDoubleOrNull() ?: 0.0
        if (pendingAmount <= 0.0) {
            for (bank in bankAccounts) {
                allOptions.add(OptionItemImpl(bank.eftKey.trimmedOrEmpty(), bank.institutionName, bank.accountNumber))
            }
        }
        val stillOffered = selectedOptions.filter { picked -> allOptions.any { it.getOptionId() == picked.getOptionId() } }
        selectedOptions.clear()
        selectedOptions.addAll(stillOffered)
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the current saved cards and bank accounts.
     */
    fun updatePaymentMethods() {
        dismissDialog()
        refreshOptions()
    }

    /**
     * Opens the add-a-method screen; a method added there comes back in onActivityResult.
     */
    fun openAddPaymentMethod() {
        val bundle = Bundle()
        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1)
        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3)
        bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 3)
        bundle.putInt("com.pelnelio.scm.MODULE_FROM", 0)
        bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", cards.isNotEmpty())
        bundle.putString(
            "com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER",
            AccountSession.selectedLinkedAccount?.customerAccountId.trimmedOrEmpty()
        )
        startActivityForResult(NewPaymentMethodActivity.createIntent(requireContext(), bundle), REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A method added on the other screen is selected once the profiles are reloaded.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val added = data?.getParcelableExtra<com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData>(
                "com.pelnelio.scm.PAYMENT_METHOD_DATA"
            )
            paymentMethodLabel = added?.getCustomerRefNum()
            submitSavedPayment()
        }
    }

    /**
     * With a payment token at hand, checks that the user has a payment profile.
     */
    fun dispatchPaymentAction() {
        val token = paymentViewModel.authToken.value?.value.trimmedOrEmpty()
        if (token.isNotEmpty()) {
            paymentViewModel.checkUserExists(SessionManager.loginData?.userName.trimmedOrEmpty(), token)
        }
    }

    /**
     * Loads the saved cards and wallets of the user's payment profile.
     */
    fun submitSavedPayment() {
        val token = paymentViewModel.authToken.value?.value.trimmedOrEmpty()
        paymentViewModel.getAllProfiles(SessionManager.loginData?.id.trimmedOrEmpty(), token)
    }

    /**
     * Creates the user's payment profile; its arrival continues with submitSavedPayment.
     */
    fun submitAchAccount() {
        val user = SessionManager.loginData
        val account = AccountSession.selectedLinkedAccount
        paymentViewModel.createUser(
            SessionManager.getPassword() ?: "",
            user?.email.trimmedOrEmpty(),
            user?.firstName.trimmedOrEmpty(),
            user?.lastName.trimmedOrEmpty(),
            AppHelpers.Helper.defaultStateCode(true),
            user?.id.trimmedOrEmpty(),
            user?.userName.trimmedOrEmpty(),
            account?.customerAccountId.trimmedOrEmpty(),
            SessionManager.accountTypeLabel(SessionManager.getDashboardData()?.account?.accountType.trimmedOrEmpty()),
            paymentViewModel.authToken.value?.value.trimmedOrEmpty()
        )
    }

    /**
     * Stores the pick in the shared pay-bill data. A card wins over a bank account when both are
     * given.
     */
    fun storeSelection(bank: BankPaymentMethod?, card: PaymentProfile?, isDefault: Boolean) {
        val data = payBillData ?: return
        data.isDefault = isDefault
        if (card != null) {
            data.card = card
            data.bankAccount = null
            data.setPaymentType(card.paymentMethod ?: "CARD")
            data.setMaskedNumber(card.getMaskedAccount())
            data.displayLabel = card.getPaymentLabel()
        } else if (bank != null) {
            data.bankAccount = bank
            data.card = null
            data.setPaymentType("BANK")
            data.setMaskedNumber(bank.accountNumber)
            data.displayLabel = bank.institutionName
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    fun `_$_findCachedViewById`(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * One checkable row per option; a tap makes that option the only pick.
     */
    inner class OptionAdapter : RecyclerView.Adapter<OptionAdapter.OptionHolder>() {
        inner class OptionHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
            val row = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
            return OptionHolder(row)
        }

        override fun getItemCount(): Int = allOptions.size

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val option = allOptions[position]
            holder.row.text = listOf(option.getTitle(), option.getSubTitle()).filter { !it.isNullOrBlank() }.joinToString(" - ")
            holder.row.isChecked = selectedOptions.any { it.getOptionId() == option.getOptionId() }
            holder.row.setOnClickListener {
                selectedOptions.clear()
                selectedOptions.add(option)
                notifyDataSetChanged()
            }
        }
    }
}
