/*
 * Shows one linked account as a list of rows (account number, nickname, favorite, paperless,
 * service and mailing address) plus a remove button. onViewCreated takes the account from the
 * field or from the "linkedAccountData" JSON argument, binds every row through addRow and bindRow,
 * and then requests the dashboard. The dashboard observer rebinds the paperless row when data
 * arrives. The other delete, save, address, update and result replies come back through the
 * observers registered in setObservers. Views are looked up once into detailViewCache, which
 * onDestroyView clears.
 */
package app.linkedaccounts2

import account.session.AppHelpers
import account.session.applyHighlightForeground
import account.session.hide
import account.session.isTrue
import account.session.orEmptyList
import account.session.show
import account.session.trimmedOrEmpty
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account3.LinkedAccount
import app.account5.AccountViewModel
import app.billing2.BillingAccount
import org.json.JSONObject
import app.observers.ObserverAdapter
import app.stopservice.OutagePolygonDaoImpl
import app.stopservice.FragmentResultObserver
import app.stopservice.ObserverDispatcher
import app.thermostat2.ActionClickListener
import app.ui.BaseFragment
import com.pelnelio.nisource.R

class LinkedAccountDetailFragment : BaseFragment() {

    /**
     * getOrPut treats a stored null as absent, so an id that was not found is looked up again on
     * the next call.
     */
    var detailViewCache = mutableMapOf<Int, View?>()
    @JvmField
    var accountData: LinkedAccount? = null
    fun getAccountData(): LinkedAccount? = accountData
    @JvmField var currentPage = 1
    @JvmField
    var selectedAccountNumber = ""

    /**
     * This is set in initViewModel. Reading it earlier, in setObservers, onViewCreated or the
     * fetch methods, throws because it is lateinit.
     */
    lateinit var viewModel: AccountViewModel

    @JvmField
    var dashboardData: BillingAccount? = null
    var dialogFragment: DialogFragment? = null
    /**
     * The edit dialog opened from a row (the nickname editor), closed again by the result handlers.
     */
    @JvmField
    var parentFragment: DialogFragment? = null

    /**
     * This returns null while there is no view, that is, before onCreateView or after
     * onDestroyView.
     */
    override fun findCachedView(resId: Int): View? = detailViewCache.getOrPut(resId) {
        view?.findViewById(resId)
    }

    override fun clearViewCache() = detailViewCache.clear()

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun setObservers() {
        viewModel.deleteLinkedAccountLiveData.observe(this, ResultObserver(this, 0))
        viewModel.saveResult.observe(this, FragmentResultObserver(this, 7))
        viewModel.serviceAddressLiveData.observe(this, ObserverAdapter(this, 13))
        viewModel.accountUpdateLiveData.observe(this, ObserverDispatcher(this, 9))
        viewModel.resultData.observe(this, ResultObserver(this, 1))
        // Each delivery replaces the stored dashboard and rebinds only the paperless row.
        viewModel.dashboardLiveData.observe(this, Observer { dashboardData = it; bindPaperlessRow() })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nisource_accounts_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An account already placed in the field is kept. Without one, a missing argument parses
        // as the empty object "{}".
        if (accountData == null) {
            val json = arguments?.getString("linkedAccountData") ?: "{}"
            accountData = LinkedAccount.fromJson(JSONObject(json))
        }

        findRowView(R.id.layServiceAccountNumber).addRow(
            getString(R.string.ML_Service_AccountNumber),
            accountData?.customerAccountId.trimmedOrEmpty()
        )

        bindNickNameRow()
        bindFavoriteRow()
        bindPaperlessRow()
        updateRemoveButton()
        // Paperless first shows Not Enrolled with no click action, and is bound again when the
        // dashboard arrives.
        fetchAccountDetails()

        // With no premise ids there is no address row. With one id, the row either waits for a
        // fetch, showing an empty value, or binds the address already held. With several ids it
        // reads Multiple Addresses.
        if (!accountData?.premiseIds.isNullOrEmpty()) {
            if (accountData?.premiseIds?.size == 1) {
                if (accountData?.serviceAddresses.orEmptyList().isEmpty()) {

                    // Nothing is returned here; the addresses come back on serviceAddressLiveData,
                    // which is observed in setObservers.
                    viewModel.fetchServiceAddresses(accountData?.premiseIds.orEmptyList(), AppHelpers.getDefaultLdc(true))

                    findRowView(R.id.layServiceAccountAddress)
                        .addRow("Service Address", "")
                } else {

                    bindServiceAddressRow()
                }
            } else {
                findRowView(R.id.layServiceAccountAddress)
                    .addRow("Service Address", "Multiple Addresses")
            }
        }

        // The mailing address row opens the mailing address form (ServiceAccountActivity, SERVICE_MAILING_ADDRESS).
        findRowView(R.id.layMailingAddress).addRow(getString(R.string.ML_Mailing_Address), "", true,
            View.OnClickListener { getFragmentCommListener()?.trackEvent("SERVICE_MAILING_ADDRESS", null) })

        findRowView(R.id.btnRemoveServiceAccount).setOnClickListener(ProfileClickListener(this, 1))
    }

    fun bindNickNameRow() {
        findRowView(R.id.layAccountNickName).addRow(
            getString(R.string.ML_Service_AccountNickName),
            accountData?.nickname.trimmedOrEmpty(),
            true,
            ProfileClickListener(this, 0)
        )
    }

    /**
     * A starred account reads Yes, with no icon and no click action. Any other account reads No
     * and gets the icon and removeAccountClickListener.
     */
    fun bindFavoriteRow() {
        val isMainAccount = accountData?.starred.isTrue()
        findRowView(R.id.layFavoriteAccount).addRow(
            getString(R.string.ML_Service_FavAccount),
            getString(if (isMainAccount) R.string.ML_Service_YesLabel else R.string.ML_Service_NoLabel),
            isMainAccount.not(),
            removeAccountClickListener.takeIf { isMainAccount.not() }
        )
    }

    /**
     * Without dashboard data the row reads Not Enrolled and its icon has no action. With data it
     * shows the account's paperless state and becomes clickable.
     */
    fun bindPaperlessRow() {
        if (dashboardData != null) {
            findRowView(R.id.layPaperlessEnrollment).addRow(
                getString(R.string.ML_Service_PaperlessEnrollment),
                getString(if (dashboardData?.account?.isPaperless.isTrue()) R.string.ML_Service_Enrolled else R.string.ML_Service_NotEnrolled),
                true,
                OutagePolygonDaoImpl(this, 12)
            )
        } else {
            findRowView(R.id.layPaperlessEnrollment).addRow(
                getString(R.string.ML_Service_PaperlessEnrollment),
                getString(R.string.ML_Service_NotEnrolled),
                true,
                null
            )
        }
    }

    /**
     * This uses the same premise-count rule as onViewCreated. For one premise it shows the first
     * service of the first address as text, and an empty value when either list is empty or null.
     */
    fun bindServiceAddressRow() {
        if (!accountData?.premiseIds.isNullOrEmpty()) {
            if (accountData?.premiseIds?.size == 1) {
                findRowView(R.id.layServiceAccountAddress).addRow(
                    "Service Address",
                    accountData?.serviceAddresses
                        ?.firstOrNull()?.services?.firstOrNull()?.toString().trimmedOrEmpty()
                )
            } else {
                findRowView(R.id.layServiceAccountAddress)
                    .addRow("Service Address", "Multiple Addresses")
            }
        }
    }

    /**
     * The request only starts the call here; the fragment sees the outcome only through the
     * LiveData observed in setObservers.
     */
    fun fetchAccountDetails() {
        dismissKeyboard()
        val accountNumber = accountData?.customerAccountId.trimmedOrEmpty()
        viewModel.serviceApi.value.fetchDashboard("IL-CX_029", accountNumber)
    }

    fun deleteLinkedAccount() {
        dismissKeyboard()
        val accountNumber = accountData?.customerAccountId.trimmedOrEmpty()
        viewModel.getAccountApi().deleteLinkedAccount("IL-CX_032", accountNumber)
    }

    /**
     * A starred account cannot be removed from this screen, so the button is hidden for it and
     * shown otherwise.
     */
    fun updateRemoveButton() {
        if (accountData?.starred.isTrue()) {
            findRowView(R.id.btnRemoveServiceAccount).hide()
        } else {
            findRowView(R.id.btnRemoveServiceAccount).show()
        }
    }

    /**
     * Property initializers run at construction, so this listener exists well before onViewCreated
     * calls bindFavoriteRow.
     */
    val removeAccountClickListener = ActionClickListener(this, 4)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1103 returning RESULT_OK refreshes the dashboard; every other code or a
        // cancel does nothing.
        if (requestCode == 1103 && resultCode == Activity.RESULT_OK) {
            fetchAccountDetails()
        }
    }

    /**
     * The header title is the account's trimmed nickname.
     */
    override fun createHeader() = buildHeaderWithBack(accountData?.nickname.trimmedOrEmpty())

    /**
     * The same listener goes on both the right icon and the whole row. When showIcon is false the
     * icon is hidden but the row still gets the listener. The highlight foreground is applied only
     * when a listener exists.
     */
    fun bindRow(
        rowView: View,
        title: String,
        subtitle: String,
        showIcon: Boolean,
        onClickListener: View.OnClickListener?
    ) {
        rowView.findViewById<TextView>(R.id.linkedAccountsTitle).text = title
        rowView.findViewById<TextView>(R.id.linkedAccountsSubTitle).text = subtitle
        rowView.findViewById<TextView>(R.id.linkedAccountsRightIcon).apply {
            if (showIcon) {
                show()
                setOnClickListener(onClickListener)
            } else {
                hide()
            }
        }
        rowView.setOnClickListener(onClickListener)
        if (onClickListener != null) rowView.applyHighlightForeground()
    }

    /**
     * Defaults give a plain row with no icon and no click action.
     */
    fun View.addRow(
        title: String, subtitle: String, showIcon: Boolean = false,
        onClickListener: View.OnClickListener? = null
    ) = bindRow(this, title, subtitle, showIcon, onClickListener)


    /**
     * Unlike findCachedView, this throws NullPointerException when the id is not in the layout or
     * the view is gone.
     */
    private fun findRowView(parentId: Int) =
        findCachedView(parentId)!!


    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
