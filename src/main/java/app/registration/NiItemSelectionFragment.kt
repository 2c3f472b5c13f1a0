/*
 * Runs the registration step where a customer picks which verified accounts to link. onAttach
 * takes the host callback and the page data, and onViewCreated builds the list of accounts that
 * can be picked. For already enrolled customers it also builds a second list of linked accounts,
 * whose nicknames come from Paper storage. The submit button sends each chosen account to the view
 * model, and its three LiveData results lead to a success dialog that finishes the activity, to
 * the next step with e-bill settings attached, or to an error toast. registrationData is the
 * shared state that refreshSelectionState and the observers change in place.
 */
package app.registration

import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.hide
import account.session.isTrue
import account.session.orEmptyList
import account.session.show
import account.session.trimmedOrEmpty
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.VerificationResponse as AccountInfo
import app.account.model.EbillSettings
import app.apierror.ApiError
import app.account.model.VerifiedAccount
import app.account3.LinkedAccount
import app.address.ChooserUtils
import app.extensions.setDefaultItemAnimator
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import app.data.OnConfirmListener
import app.decoration.SpacingItemDecoration2
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import app.dynamicform.LinkedAccountAdapter
import app.registration3.RegistrationViewModel
import app.success.ResourceUtils
import app.success2.SuccessArgsBuilder
import app.success2.SuccessDialogFragment
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import io.paperdb.Paper
import kotlinx.android.synthetic.main.fragment_ni_registration_item_selection.*

class NiItemSelectionFragment : BaseFragment(), BudgetDataHolder {
    // The verification result for this step, changed in place: selection flags, the accounts list,
    // ebillSettings and service ids are written back onto it. It stays null unless onAttach finds
    // an AccountInfo in the page data.
    @JvmField var registrationData: AccountInfo? = null
    private lateinit var itemAdapter: AccountOptionAdapter
    private var hostCallbacks: ActionCallback? = null
    lateinit var viewModel: RegistrationViewModel
    private var title: String = ""
    override fun getTitle(): String =
        getLocalizedString(R.string.ML_Regis_SelectAccount)
    // Holds only the accounts that are not yet linked; onViewCreated clears it and refills it, and
    // the submit handler reads it.
    private var accountItems: ArrayList<VerifiedAccount>? = ArrayList(0)

    // "Add Account" when a signed-in customer adds accounts (the flow's title), otherwise sign-up.
    val actionType: String
        get() = title

    // The registration host that moves between the steps.
    val navigationCallback: ActionCallback?
        get() = hostCallbacks

    // Public entry point for refreshSelectionState, so it can be called from outside the fragment.
    fun updateSelectedAccounts() = refreshSelectionState()

    // Each of the three streams hides the progress indicator before it acts on its value.
    override fun setObservers() {
        viewModel.accountTypeInfo.observe(this, Observer { observerSubscribe(it) })
        viewModel.customerAgreementFlag.observe(this, Observer { onCustomerAgreementFlag(it) })
        viewModel.resultData.observe(this, Observer { eventCommon(it) })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host callback is stored here so that observerSubscribe can later advance the flow
        // with onNext.
        hostCallbacks = changePageCallback
        if (getPageData() is AccountInfo) {
            registrationData = getPageData() as AccountInfo
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_ni_registration_item_selection,
            container,
            false
        )
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when there are no arguments or no title, so actionType is
        // never null.
        title = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
        val args = arguments
        val rvItems: RecyclerView? = view.findViewById(R.id.rvOptionItem)

        // Load "Cancel" string manually
        btnClear.text = ChooserUtils.getLocalizedString(
            R.string.ML_BillPayment_Button_Cancel)
        // Only enrolled customers see the already-linked section; the second list is built near
        // the end of this method under the same check.
        if (registrationData?.enrolled.isTrue() == true) {
            btnDone.text = getLocalizedString(R.string.ML_NI_Confirm)
            tvAlreadyLinkedAccountLabel.show()
            rvAlreadyLinkedAccount.show()
        } else {
            tvAlreadyLinkedAccountLabel.hide()
            rvAlreadyLinkedAccount.hide()
        }
        // Marks the account that matches status as selected before any adapter is created, so it
        // shows as chosen at first display.
        refreshSelectionState()
        val btnBack: Button? = view.findViewById(R.id.btnDone)

        // btnBack is the same btnDone view, so this text replaces the confirm label set above for
        // enrolled customers.
        btnBack?.text = getString(R.string.ni_submit)
        btnBack?.setOnClickListener { _ ->
            val it = accountItems
            if (!it.isNullOrEmpty())
            {
                var isAnyAccSelected = false
                refreshSelectionState()
                // If the response has no account list, the click ends here with no error shown.
                registrationData?.accountEntries?.accounts ?: return@setOnClickListener

                // return@forEach only moves on to the next item, so each unlinked, selected
                // account triggers its own linkDemandResponse call.
                it.forEach { itt ->
                    if (!itt.alreadyLinked && itt.selected == true) {
                        isAnyAccSelected = true
                        viewModel.linkDemandResponse(
                            itt.serviceId!!,
                            registrationData?.status ?: ""
                        )
                        return@forEach
                    }
                }
                // Already-linked accounts do not count, so a list whose only selected accounts are
                // linked still gets this message.
                if (!isAnyAccSelected) {
                    showError(getLocalizedString(R.string.ML_Select_Account))
                }

            } else {
                showError(getLocalizedString(R.string.ML_No_Account_Available))
            }
        }
        btnClear?.setOnClickListener { }
        rvOptionItem?.layoutManager = LinearLayoutManager(context)
        // Clearing first keeps the list free of duplicates when the view is created again.
        accountItems?.clear()
        registrationData?.accountEntries?.accounts?.forEach { index ->
            if(!index.alreadyLinked){
                accountItems?.add(index)
            }
        }
        if (registrationData?.enrolled.isTrue() == true) {
            // Both branches build the adapter from the same unlinked accounts; they differ only in
            // whether the list, the submit button and the top section are visible.
            itemAdapter = if (!accountItems.isNullOrEmpty()){
                rvOptionItem?.show()
                btnDone?.show()
                tvTopSection?.show()
                AccountOptionAdapter(
                   context!!,accountItems.orEmptyList()
                )
            }else{
                rvOptionItem?.hide()
                btnDone?.hide()
                tvTopSection?.hide()
                AccountOptionAdapter(
                    context!!,
                   accountItems.orEmptyList()
                )
            }
        }
        else
             if(registrationData?.hasAccounts.isTrue() != true && (registrationData?.accountEntries?.accounts.orEmptyList().size > 15)){
                // Too many accounts: only the account matching the current status is offered
                val currentAccount = registrationData?.accountEntries?.accounts?.firstOrNull {
                    it.accountNumber == registrationData?.status
                }
                // Example: a customer without accounts who has 16 verified accounts sees this
                // alert, and the list offers one account or none.
                activity?.let {
                    ScmAlertDialog.factory.show(getLocalizedString(R.string.ML_Max15AccountsCanBeRegistered),it)
                }
                // When no account number equals status, the adapter gets an empty list.
                itemAdapter = AccountOptionAdapter(
                    context!!,
                    if (currentAccount != null) arrayListOf(currentAccount) else ArrayList()
                )

            }
            else{
                // Here every account is offered, including any that are already linked.
                itemAdapter = AccountOptionAdapter(
                    context!!,
                    registrationData?.accountEntries?.accounts.orEmptyList()
                )
            }
        rvOptionItem?.isNestedScrollingEnabled = false
        rvOptionItem?.addItemDecoration(
            SpacingItemDecoration2(ResourceUtils.getScaled(R.dimen.margin_16dp).toInt())
        )
        rvOptionItem?.adapter = itemAdapter
        // Forces the first bind after the adapter is attached, because the list was filled before
        // attachment.
        itemAdapter.notifyDataSetChanged()

        if (registrationData?.enrolled.isTrue() == true){
            rvAlreadyLinkedAccount?.setHasFixedSize(true)
            rvAlreadyLinkedAccount?.layoutManager = LinearLayoutManager(context)
            rvAlreadyLinkedAccount?.setDefaultItemAnimator()
            rvAlreadyLinkedAccount.isNestedScrollingEnabled = false
            rvAlreadyLinkedAccount?.addItemDecoration(
                SpacingItemDecoration2(
                    ResourceUtils.getScaled(R.dimen.horizontal_vertical_cell_spacing).toInt()
                )
            )
            val linkedAccountsList = arrayListOf<ListItem>()
            registrationData?.apply {
                accountEntries?.accounts?.forEach {
                    if (it.alreadyLinked) {
                        // The stored linked accounts are read again for each linked entry, and a
                        // match on customerAccountId writes that nickname into serviceId on the
                        // shared account object.
                        for (linked in Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()) {
                            if (linked.customerAccountId == it.accountNumber) {
                                it.serviceId = linked.nickname
                            }
                        }
                        linkedAccountsList.add(
                            LinkedAccountAdapter.Module.ModuleData(
                                it
                            )
                        )
                    }
                }

            }
            // The label is hidden when none of the accounts are linked, even though the section
            // was shown earlier.
            if (linkedAccountsList.isEmpty()) {
                tvAlreadyLinkedAccountLabel.hide()
            } else {
                tvAlreadyLinkedAccountLabel.show()
            }
            rvAlreadyLinkedAccount?.setAdapter(
                DelegateAdapter(
                    linkedAccountsList, ViewTypeRegistry<ListItem>().apply {
                        // The delegate adapter draws these items through the registry, with
                        // LinkedAccountAdapter registered under view type 18.
                        register(18, LinkedAccountAdapter())
                    })
            )
        }

    }

    // Rebuilds registrationData.accounts from scratch. The unlinked account whose number equals
    // status is set to expanded and selected, and then every expanded account is collected.
    // Example: with status A1, an unlinked A1 and a B2 that was already expanded, the result is
    // [A1, B2].
    fun refreshSelectionState() {
        registrationData?.accounts?.clear()

        registrationData?.accountEntries?.accounts?.forEach {
            if (it.accountNumber == registrationData?.status && !it.alreadyLinked) {
                it.expanded = true
                it.selected = true
            }
            // Accounts expanded on an earlier pass stay in the result, because flags are only ever
            // set here, never cleared.
            if (it?.expanded == true) {

                registrationData?.accounts?.add(it)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun showSuccessDialog() {
        val args =
            SuccessArgsBuilder()
                .setTitle(ChooserUtils.getLocalizedString(R.string.ML_Msg_Sucess) + "!")
                .setMessage(getString(R.string.ML_Common_SuccessFullyLinked))
                .setTransactionMessage(
                    "A confirmation has been sent to:\n" + SessionManager.niSourceLoginData?.email.trimmedOrEmpty())
                .setButtonText(getString(R.string.ML_Common_ReturnHome))
                .build()

        SuccessDialogFragment.show(
            childFragmentManager,
            args,
            object : OnConfirmListener {
                override fun onConfirm() {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            },
            null
        )
    }


    // The e-bill settings of the chosen account complete this step; the flow moves on to the
    // details step.
    private fun observerSubscribe(settings: EbillSettings?) {
        hideProgress()
        registrationData?.ebillSettings = settings
        // The settings are stored before onNext so that the next step can read them from
        // registrationData.
        hostCallbacks?.onNext()
    }

    // The chosen accounts were linked to the signed-in customer.
    private fun onCustomerAgreementFlag(linked: Boolean?) {
        hideProgress()
        // A false or null value only hides the progress indicator.
        if (linked == true) {
            showSuccessDialog()
        }
    }

    private fun eventCommon(error: ApiError?) {
        hideProgress()
        // A null error or message gives an empty toast text.
        showErrorToast(error?.message.trimmedOrEmpty())
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the view model lives as long as this step and is not shared
        // with the host activity.
        viewModel =
            ViewModelProvider(this)[RegistrationViewModel::class.java]
    }

    // Returning null means this step adds no toolbar header of its own.
    override fun createHeader(): ToolbarData? = null


    companion object {

        const val DEFAULT_POSITION = 0
    }

}
