/*
 * Shows the user's linked accounts in a list and makes sure a selected service address exists in
 * AccountSession before the list is built. The list is always rebuilt from the "linkedAccounts"
 * entry in Paper storage. The two view-model LiveData observers for linked accounts and results
 * both trigger that rebuild. Reloads are requested through AccountViewModel when app event type 4
 * arrives, when request 1103 returns RESULT_OK, or when the view-model tag
 * "LOAD_CUSTOMER_INFO_TAG" arrives. Both view-model fields are lateinit, so initViewModel must run
 * before setObservers, refreshAccounts or handleTag touch them.
 */
package app.linkedaccounts2

import account.session.SessionManager
import account.session.orEmptyList
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import myprofile.AddressViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account3.LinkedAccount
import app.account5.AccountViewModel
import app.linkedaccounts.LinkedAccountAdapter
import app.query.QueryTask
import app.response.UserSettingsClient
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import app.account2.AccountInfo
import com.pelnelio.scm.application.widget.SCMButton
import app.decoration.SpacingItemDecoration2
import events.AppEvent
import events.EventBus
import events.EventListener
import io.paperdb.Paper
import logging.ErrorLogger
import session.AccountSession
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class ServiceAccountFragment : BaseFragment() {
    private lateinit var viewModel: AddressViewModel
    private lateinit var serviceAccountViewModel: AccountViewModel
    private var initialized = false
    /**
     * Starts at 3 and is overwritten from the "START_FRAGMENT_KEY" argument when arguments exist.
     * Bundle.getInt yields 0 if that key is absent. The value is also forwarded with the
     * add-account event.
     */
    private var startFragment = 3
    /**
     * Reacts only to event type 4, the same type it is registered under in onAttach, and answers
     * by reloading linked accounts.
     */
    private val accountEventListener = object : EventListener() {
        override fun onEvent(event: AppEvent) {
            if (event.type == 4)
                refreshAccounts()
        }
    }

    /**
     * The observers are tied to this fragment's lifecycle. Both account-related streams ignore
     * their emitted value and rebuild the adapter from Paper storage, so storage must be updated
     * before they emit.
     */
    override fun setObservers() {
        serviceAccountViewModel.linkedAccountsData.observe(this, Observer { setupAdapter() })
        serviceAccountViewModel.tagData.observe(this, Observer { handleTag(it) })
        serviceAccountViewModel.resultData.observe(this, Observer { setupAdapter() })
    }

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach, so events are only received while the fragment
        // is attached.
        EventBus.register(4, this, accountEventListener)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.unregister(4, accountEventListener)
    }

    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack("YOUR ACCOUNTS")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1103 with RESULT_OK triggers a reload; every other result is ignored.
        if (requestCode == 1103 && resultCode == Activity.RESULT_OK) {
            refreshAccounts()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.service_account_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var selectedServiceAddress: AccountInfo? = null
        arguments?.run {
            startFragment = getInt("START_FRAGMENT_KEY")
            // The `is` check leaves the selection null when the argument is missing or holds
            // another type.
            if (getSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY") is AccountInfo) {
                selectedServiceAddress =
                    getSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY") as AccountInfo
            }
            // The blocking lookup runs only for start value 3 and only when the session has no
            // selection yet; other start values skip it.
            if (startFragment == 3 && AccountSession.selectedServiceAddress == null) {
                // Load the stored service addresses on a worker thread and pick the default one
                var accounts: Any? = ArrayList<AccountInfo>()
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = service.submit(QueryTask.serviceTask)
                // shutdown lets the single worker thread end once the submitted task finishes; get
                // still returns that task's result.
                service.shutdown()
                try {
                    // get blocks the calling thread until QueryTask.serviceTask completes.
                    accounts = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // Picks the first default account, else the first entry, else null. For example,
                // [A, B(default), C] gives B, [A, B] with no default gives A, and [] gives null.
                selectedServiceAddress = (accounts as ArrayList<AccountInfo>).run {
                    var serviceAddress: AccountInfo? = null
                    for (s in this) {
                        if (s.isDefaultAccount()) {
                            serviceAddress = s
                            break
                        }
                    }
                    if (size > 0 && serviceAddress == null) {
                        serviceAddress = this[0]
                    }
                    serviceAddress
                }
                // Storing the pick in the session makes later views skip this lookup.
                AccountSession.selectedServiceAddress = selectedServiceAddress
            }
        } ?: run {
            // Reached only when arguments is null, because the block above ends in an if-statement
            // and so yields Unit, not null. Here the lookup does not depend on startFragment.
            if (AccountSession.selectedServiceAddress == null) {
                // Load the stored service addresses on a worker thread and pick the default one
                var accounts: Any? = ArrayList<AccountInfo>()
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = service.submit(QueryTask.serviceTask)
                service.shutdown()
                try {
                    accounts = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                selectedServiceAddress = (accounts as ArrayList<AccountInfo>).run {
                    var serviceAddress: AccountInfo? = null
                    for (s in this) {
                        if (s.isDefaultAccount()) {
                            serviceAddress = s
                            break
                        }
                    }
                    if (size > 0 && serviceAddress == null) {
                        serviceAddress = this[0]
                    }
                    serviceAddress
                }
                AccountSession.selectedServiceAddress = selectedServiceAddress
            }
        }

        view.findViewById<SCMButton>(R.id.btnAddNewAddress).text = getString(R.string.ml_nisource_Add_accountt)
        view.findViewById<RecyclerView>(R.id.rcvServiceAccountList).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ServiceAccountFragment.context)
            itemAnimator = DefaultItemAnimator()
            // The spacing dimension is truncated to whole pixels before being passed with the
            // values 0 and 2.
            addItemDecoration(SpacingItemDecoration2(ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing).toInt(), 0, 2))
        }

        view.findViewById<SCMButton>(R.id.btnAddNewAddress).setOnClickListener { v -> handleClick(v) }
        // Shows whatever is already stored at once; refreshAccounts then loads fresh data, which
        // returns through the observers.
        setupAdapter()
        if (!initialized) {
            refreshAccounts()
        }
    }

    private fun refreshAccounts() {
        dismissKeyboard()
        // Results arrive asynchronously through linkedAccountsData, tagData or resultData rather
        // than as a return value.
        serviceAccountViewModel.loadLinkedAccounts()
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.btnAddNewAddress -> {
                // When getFragmentCommListener returns null, the click does nothing. Otherwise
                // startFragment travels in the bundle under "startFragment".
                getFragmentCommListener()?.trackEvent("SERVICE_ACCOUNT_NEW", Bundle().apply { putInt("startFragment", startFragment) })
            }
        }
    }

    fun handleTag(currentTag: String?) {
        when (currentTag) {
            "LOAD_CUSTOMER_INFO_TAG" -> {
                refreshAccounts()
            }
            "GET_ACCOUNT_ADDRESS_TAG" -> {
                // Runs only with login data present. The settingsClient value must be a
                // UserSettingsClient, or the cast throws.
                SessionManager.getLoginData()?.run {
                    dismissKeyboard()
                    (viewModel.settingsClient.value as UserSettingsClient).fetchUserSetting(
                        "GET_ACCOUNT_ADDRESS_TAG",
                        userId
                    )
                }
            }
            "UPDATE_USER_PROFILE_TAG" -> {

            }
        }
    }

    override fun initViewModel() {
        // Both view models come from a provider scoped to this fragment, so they survive
        // configuration changes for this fragment only.
        viewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        serviceAccountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    fun setupAdapter() {
        val list = ArrayList<ListItem>()
        // Each stored LinkedAccount becomes one LinkedAccountModuleData row, in stored order.
        Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts")
            .orEmptyList().forEach { account -> list += LinkedAccountAdapter.LinkedAccountModule.LinkedAccountModuleData(account) }
        // The safe calls make this a no-op while the fragment has no view, as happens when an
        // observer fires before onViewCreated or after the view is destroyed.
        view?.findViewById<RecyclerView>(R.id.rcvServiceAccountList)?.run {
            val registry = ViewTypeRegistry<ListItem>()
            val accountForwarder = AccountClickHandler(this@ServiceAccountFragment)
            // A new registry and a new adapter are built on every call, mapping view type 18 to
            // LinkedAccountAdapter, whose clicks go to an AccountClickHandler built with this
            // fragment.
            registry.register(18, LinkedAccountAdapter(accountForwarder))

            adapter = DelegateAdapter(list, registry)
        }
    }
}
