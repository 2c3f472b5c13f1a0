/*
 * Full-screen dialog that looks up service addresses as the user types and hands the chosen
 * address, paired with its premise details, to an AddressSelectListener. Typing updates searchText
 * and, after a pause, asks the places view model for suggestions, whose results refill the
 * addresses list. Premise details from the account view model are paired with selectedAddress and
 * passed to the listener, after which the dialog closes. Both view models' result data go to one
 * shared observer, and handleApiResponse routes endpoint names into another suggestion request or
 * a premise lookup. The listener is a plain field set by show and not kept in the arguments, so a
 * dialog recreated by the system has none.
 */
package app.stopservice

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMProgressBar
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.profile.ScreenClickListener
import app.address.ChooserUtils
import app.success.ResourceUtils
import app.services.vm.AddressViewModel
import app.account5.AccountViewModel
import app.account.model2.ServiceAddress
import app.account3.PremiseInfo
import decoration.SpacingItemDecoration
import formatting.CurrencyFormatter
import app.demandresponse.ObserverDispatcher2
import account.session.AppHelpers
import account.session.isNotBlank
import account.session.show
import account.session.trimmedOrEmpty
import java.util.ArrayList

class AddressSearchDialogFragment : ErrorDialogFragment() {
    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Builds the arguments read in onViewCreated; a null searchText is stored as null and read
         * back there as an empty string.
         */
        fun createArguments(searchText: String?, ldc: String): Bundle {
            val bundle = Bundle()
            bundle.putString("com.pelnelio.scm.SEARCH_TEXT", searchText)
            bundle.putString("com.pelnelio.scm.LDC", ldc)
            return bundle
        }

        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager?,
            bundle: Bundle?,
            listener: AddressSelectListener?
        ) {
            val dialog = AddressSearchDialogFragment()
            dialog.listener = listener
            dialog.arguments = bundle

            // With a null fragment manager nothing is shown and the new dialog is dropped.
            fragmentManager?.let { dialog.show(it, "AddressSearchDialogFragment") }
        }

        const val INITIAL_VALUE = 0
    }

    interface AddressSelectListener {
        fun onAddressSelected(searchText: String, place: Pair<ServiceAddress, PremiseInfo>, fm: androidx.fragment.app.DialogFragment)
    }

    lateinit var placesViewModel: AddressViewModel
    lateinit var serviceAccountViewModel: AccountViewModel
    var searchText = ""
    @JvmField
    var ldc = ""
    @JvmField
    var accountNumber = ""
    @JvmField
    var selectedAddress: ServiceAddress? = null
    @JvmField
    val addresses = ArrayList<ServiceAddress>()

    var listener: AddressSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(0, R.style.AppTheme)

        placesViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        serviceAccountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)

        // A null emission leaves the list as it was; otherwise the list is replaced, not appended,
        // so it holds only the latest query's suggestions.
        placesViewModel.addressSuggestionsLive.observe(this) {
            it?.let { addresses ->
                this.addresses.clear()
                this.addresses.addAll(addresses)
                ObserverDispatcher(this, 0).onChanged(addresses)
            }
        }

        serviceAccountViewModel.premiseDetailsLive.observe(this) { premise ->
            closeActivityDialog()
            // Premise details are ignored while no address is selected, though the loading dialog
            // is still closed first.
            val item = selectedAddress ?: return@observe

            val listener = listener
            // Without a listener the details are dropped and the dialog stays open.
            if (listener != null) {
                listener.onAddressSelected(searchText, Pair(item, premise), this)
                // The search is done: the form behind it shows the address picked.
                dismiss()
            }
        }

        // Both view models report their API results to the same observer
        val handler = ObserverDispatcher2(this, 28)
        placesViewModel.resultData.observe(this, handler)
        serviceAccountViewModel.resultData.observe(this, handler)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_place_search_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // A missing or null search text becomes "" and outer whitespace is trimmed, so "  Main St
        // " opens as "Main St".
        searchText = args?.getString("com.pelnelio.scm.SEARCH_TEXT", "")
            .trimmedOrEmpty()
        // Without an LDC argument the default from AppHelpers.getDefaultLdc(true) is used.
        ldc = args?.getString("com.pelnelio.scm.LDC", AppHelpers.getDefaultLdc(true))
            .trimmedOrEmpty()

        val toolbarData = ToolbarData()
        toolbarData.setRightIcon(
            ChooserUtils.getLocalizedString(R.string.scm_arrow_left),
            ScreenClickListener(this, 19),
            1,
            ResourceUtils.getString(R.string.go_back)
        )
        toolbarData.setCenterText(getLocalizedString(R.string.ML_Search_Address))
        toolbarData.setToolBarDescription(getLocalizedString(R.string.ML_Search_Address))

        val activity = context
        // The toolbar is set up only when the context is an Activity; otherwise the dialog shows
        // without it.
        if (activity is Activity) {
            CurrencyFormatter.setupToolbar(activity, toolbarData, view)
        }

        val context = context
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rvPlaces)?.layoutManager = layoutManager

        view.findViewById<RecyclerView>(R.id.rvPlaces)?.run {
            val context = context
            // Both sides get the 16dp margin in pixels, truncated to whole pixels before being
            // passed as Float; at a density of 1.33 that is 21.28, truncated to 21.
            addItemDecoration(
                SpacingItemDecoration(
                    context = context,
                    startPadding = GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()
                        .toFloat(),
                    endPadding = ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()
                        .toFloat()
                )
            )
        }

        view.findViewById<SearchView>(R.id.searchView)?.setOnQueryTextListener(queryListener)
        // Preset text is placed in the box and submitted, and the change callback then schedules
        // the search; with no preset the box takes focus for typing.
        if (searchText.isNotBlank()) {
            view.findViewById<SearchView>(R.id.searchView)?.setQuery(searchText, true)
        } else {
            view.findViewById<SearchView>(R.id.searchView)?.requestFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the full screen width and height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        // Drops any search still waiting on the main-thread handler so it cannot run after the
        // fragment is destroyed.
        handler.removeCallbacks(searchRunnable)
        super.onDestroy()
    }

    fun showAddressSuggestions() {
        // Blank text sends no request; otherwise the loader is shown until dismissLoader hides it.
        if (searchText.isNotBlank()) {
            view?.findViewById<SCMProgressBar>(R.id.pbLoader)?.show()
            placesViewModel.requestPlaceSuggestions(searchText)
        }
    }

    val searchRunnable: Runnable = Runnable { showAddressSuggestions() }

    val handler = Handler(Looper.getMainLooper())
    val queryListener = object : SearchView.OnQueryTextListener {
        // Submitting only consumes the event; requests come from the delayed runnable alone.
        override fun onQueryTextSubmit(text: String?) = true
        override fun onQueryTextChange(text: String?): Boolean {
            searchText = text.trimmedOrEmpty()

            // Wait for typing to pause before asking for suggestions
            handler.removeCallbacks(searchRunnable)
            // Each keystroke cancels the pending run and restarts a 750 ms wait, so typing "Oak"
            // quickly sends one request, for "Oak", 750 ms after the last key.
            handler.postDelayed(searchRunnable, 750)
            return true
        }
    }

    /**
     * The view with this id in the dialog's layout, kept in viewCache (emptied with the view). A
     * miss is not cached, so the lookup is tried again on the next call.
     */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Hides the search progress and the activity's loading dialog.
     */
    fun dismissLoader() {
        view?.findViewById<SCMProgressBar>(R.id.pbLoader)?.visibility = View.GONE
        closeActivityDialog()
    }

    /**
     * Shows the server message of a failed lookup.
     */
    fun showApiError(error: app.apierror.ApiError) {
        showError(error.message)
    }

    fun handleApiResponse(endpoint: String?) {
        // Any other endpoint name, or null, is ignored.
        when (endpoint) {
            "GET_PLACE_SUGGESTIONS" -> showAddressSuggestions()
            "GET_PLACE_DETAIL" -> requestServiceAccount()
        }
    }

    fun requestServiceAccount() {
        closeActivityDialog()
        // Premise details are requested for accountNumber alone, under the LDC of selectedAddress,
        // or "" when none is selected.
        val premiseDetailReq = arrayListOf(accountNumber)
        serviceAccountViewModel.loadPremiseDetails(premiseDetailReq, selectedAddress?.ldc.trimmedOrEmpty())
    }
}
