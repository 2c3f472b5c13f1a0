/*
 * Hosts the payment-location screen. It fetches locations through PaymentLocationViewModel and
 * shows them in a map or a list child fragment inside fragmentContainer, filtered from a search
 * box that belongs to the activity. initViewModel must run before setObservers and onViewCreated,
 * since both read the lateinit viewModel. The full list lives in paymentLocations and the current
 * mode in displayMode: SearchEditorActionListener reads both, and SearchTextWatcher reads the
 * list, and they push filtered or full lists to the child fragments' callbacks. Switching modes
 * detaches one child and attaches the other, so a child is created once and then reused.
 */
package app.locationsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseFragment
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import app.ui.ToolbarRightIcon
import app.clicks.ClickHandler
import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView
import com.pelnelio.scm.application.widget.IconTextView
import app.mediapicker.ObserverDispatcher
import navigation.BackPressHandler
import app.payment.PaymentLocation
import account.session.AppHelpers.Helper as AppHelpers
import app.usage2.ActionClickListener
import app.directdebit.viewmodel.PaymentLocationViewModel

class PaymentLocationFragment : BaseFragment(){

    companion object {
        const val MAP_DISPLAY_MODE = 1
        const val LIST_DISPLAY_MODE = 2
        /** The filter code the retry and mode-toggle listeners read (no filter). */
        const val DEFAULT_FILTER = 0
    }

    /**
     * Copied into header.hasRightIcon each time createHeader runs.
     */
    var isSearchVisible = true
    /**
     * The complete, unfiltered list: search filtering copies matches out of it without changing
     * it, and SearchTextWatcher hands it back to the map when the search box is cleared.
     */
    var paymentLocations: ArrayList<PaymentLocation>? = null
    /**
     * Belongs to the activity rather than this fragment's view, so it can outlive the view; see
     * onDestroyView.
     */
    var searchView: AutoCompleteTextView? = null
    /**
     * Starts in map mode and is overwritten by showLocationFragment; SearchEditorActionListener
     * treats 1 (MAP_DISPLAY_MODE) as map and any other value as list.
     */
    var displayMode = MAP_DISPLAY_MODE
    var mapFragment: PaymentLocationMapFragment? = null
    var listFragment: PaymentLocationListFragment? = null
    lateinit var viewModel: PaymentLocationViewModel
    /**
     * Mode 0 selects the payment-location branch of SearchEditorActionListener; its other branch
     * casts the target to OutageFragment.
     */
    val editorActionListener: TextView.OnEditorActionListener = SearchEditorActionListener(this, 0)
    /**
     * Lazy, so onViewCreated and onDestroyView get the same instance, which
     * removeTextChangedListener needs in order to find the watcher that was added.
     */
    val textWatcher by lazy { SearchTextWatcher(this) }

    override fun isBackEnabled(): Boolean {
        // Defers back handling to whatever child is in fragmentContainer; no child, or one that is
        // not a BackPressHandler, gives false.
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        return if (fragment is BackPressHandler) {
            fragment.isBackEnabled()
        } else {
            false
        }
    }

    override fun createHeader(): ToolbarData {
        var header: ToolbarData
        val title = AppHelpers.getLocalizedResourceString(R.string.ML_BILLING_Navigation_PaymentLocationsMap)
        val icons = ArrayList<ToolbarRightIcon>()
        var icontype: String = AppHelpers.getStringResource(R.string.scm_icon_bullet_list)
        var contentDescription = AppHelpers.getStringResource(R.string.view_outage_in_list)
        var color = AppHelpers.getColorValue(R.integer.int_20)
        // The first icon starts with the list glyph and gets the map glyph as its alternate, and a
        // tap runs an ActionClickListener bound to this fragment.
        val listIcon = ToolbarRightIcon(
            icontype,
            action = ActionClickListener(this, 1),
            colorIndex = 1,
            contentDescription = contentDescription,
            viewcolor = color
        )
        // The same three variables are reused for the alternate glyph, which uses the same color
        // resource as the first.
        icontype = AppHelpers.getStringResource(R.string.scm_map_type)
        contentDescription = AppHelpers.getStringResource(R.string.view_outage_in_map)
        color = AppHelpers.getColorValue(R.integer.int_20)
        listIcon.addToggleIcon(
            icontype,
            1,
            contentDescription,
            color
        )
        icons.add(listIcon)
// SearchView
        icontype = AppHelpers.getStringResource(R.string.scm_search_icon)
        contentDescription = getLocalizedString(R.string.ML_Outage_span_GIStxtGoogleSearch)
        color = AppHelpers.getColorValue(R.integer.int_25)
        val hint = getLocalizedString(R.string.ML_Search_By_Zip)
        // The search icon has no click action and is configured with searchMode on, showSearch off
        // and the zip hint.
        val searchIcon = ToolbarRightIcon(
            icontype,
            colorIndex = 1,
            contentDescription = contentDescription,
            viewcolor = color
        )
        searchIcon.searchMode = true
        searchIcon.showSearch = false
        searchIcon.hint = hint
        icons.add(searchIcon)
        header = buildTitledHeader(title = title, iconArray = icons)
        // Assigned after the build, so this value is what the returned header carries.
        header.hasRightIcon = isSearchVisible
        return header
    }

    override fun setObservers(){
        // The fragment itself is the LifecycleOwner, so both observers stay registered until the
        // fragment, not just its view, is destroyed.
        viewModel.paymentLocations.observe(this, ObserverDispatcher(this, 21))
        viewModel.resultData.observe(this, LiveDataDispatcher(this, 24))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the outage layout; onViewCreated hides its tab layout and its search-and-icon
        // row.
        return inflater.inflate(R.layout.outage_fragment, container, false)
    }

    override fun onDestroyView() {
        // The watcher must come off the activity-owned searchView here, or it keeps calling into
        // this fragment after its view is gone and the next onViewCreated adds it a second time.
        searchView?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up in the activity, so it is null when the fragment is not attached or the
        // activity layout has no txtAutoComplete.
        searchView = getActivity()?.findViewById<DelayAutoCompleteTextView>(R.id.txtAutoComplete)
        val tabLayout: TabLayout? = requireView().findViewById(R.id.tlOutage)
        tabLayout?.visibility = View.GONE
        val searchAndIconLayout = requireView().findViewById<View>(R.id.llSearchAndIcon)
        searchAndIconLayout.visibility = View.GONE
        val tvSearchCancelIcon: IconTextView? = getActivity()?.findViewById(R.id.tvSearchCancelIcon)
        tvSearchCancelIcon?.setOnClickListener(ClickHandler(this, 27))
        searchView?.setOnEditorActionListener(editorActionListener)
        searchView?.addTextChangedListener(textWatcher)
        dismissKeyboard()
        // Runs on every view creation, so the locations are fetched again each time the view is
        // rebuilt.
        viewModel.fetchPaymentLocation()
    }

    fun onPaymentLocationChanged(key: String?) {
        // Only the PAYMENT_LOCATION key triggers a refetch; a null or any other key is ignored.
        if (key == "PAYMENT_LOCATION") {
            dismissKeyboard()
            viewModel.fetchPaymentLocation()
        }
    }

    fun showLocationFragment(displayMode: Int) {
        // Stored before the switch, so an unknown value is still kept in displayMode even though
        // no transaction runs.
        this.displayMode = displayMode
        when (displayMode) {
            LIST_DISPLAY_MODE -> {
                // The list child is created once, with the locations current at that moment; later
                // switches reattach it with those same arguments, so newer data does not reach it
                // through them.
                if (listFragment == null) {
                    val args = Bundle()
                    args.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", paymentLocations)
                    listFragment = PaymentLocationListFragment()
                    listFragment?.setArguments(args)
                    val transaction = childFragmentManager.beginTransaction()
                    // The map, if present, is detached in the same transaction that adds the list.
                    mapFragment?.let { transaction.detach(it) }
                    transaction.add(R.id.fragmentContainer, listFragment!!, "PaymentLocationListFragment")
                        .commit()
                } else {
                    // Detach keeps the fragment instance and its state in the manager while
                    // destroying its view, so attach rebuilds the view without recreating the
                    // fragment.
                    val detachFragment = mapFragment
                    val transaction = childFragmentManager.beginTransaction()
                    if (detachFragment != null) {
                        transaction.detach(detachFragment)
                    }
                    transaction.attach(listFragment!!)
                    transaction.commit()
                }
            }
            MAP_DISPLAY_MODE -> {
                if (mapFragment == null) {
                    val args = Bundle()
                    // paymentLocations must be non-null the first time map mode is shown; the !!
                    // throws NullPointerException otherwise.
                    args.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", paymentLocations!!)
                    mapFragment = PaymentLocationMapFragment()
                    mapFragment?.setArguments(args)
                    childFragmentManager.beginTransaction()
                        .add(R.id.fragmentContainer, mapFragment!!, "PaymentLocationMapFragment")
                        .commit()
                } else {
                    val detachFragment = listFragment
                    val transaction = childFragmentManager.beginTransaction()
                    if (detachFragment != null) {
                        transaction.detach(detachFragment)
                    }
                    transaction.attach(mapFragment!!)
                    transaction.commit()
                }
            }
        }
    }

    override fun initViewModel(){
        // Scoped to this fragment, so the view model is kept across configuration changes.
        viewModel =
            ViewModelProvider(this).get(PaymentLocationViewModel::class.java)
    }

    fun notifyListCallback(paymentLocations: ArrayList<PaymentLocation>?) {
        // Forwards only when the list child exists and implements PaymentLocationListCallback,
        // otherwise the update is dropped; a null list is passed on as is.
        if(listFragment is PaymentLocationListCallback){
            (listFragment as PaymentLocationListCallback).updateLocations(paymentLocations)
        }

    }

    fun notifyMapCallback(isSearch: Boolean, filteredpaymentLocations: ArrayList<PaymentLocation>?, paymentLocations: ArrayList<PaymentLocation>?) {
        // The same rule for the map child applies: none, or one that is not a
        // PaymentLocationMapCallback, means nothing happens. Callers pass isSearch true with
        // search matches, or false with a null filtered list.
        when(mapFragment){
            is PaymentLocationMapCallback -> {
                (mapFragment as PaymentLocationMapCallback).onLocationsUpdated(isSearch, filteredpaymentLocations, paymentLocations)
            }
        }
    }
}

/** The map view of the payment locations. */
internal typealias PaymentLocationMapCallback = LocationUpdateListener

/**
 * A toolbar icon: action runs on a tap, colorIndex is its importance, viewcolor its text size.
 */
private fun ToolbarRightIcon(
    icon: String, action: View.OnClickListener? = null, colorIndex: Int, contentDescription: String, viewcolor: Int
): ToolbarRightIcon = ToolbarRightIcon(icon, action, colorIndex, contentDescription, viewcolor, 0)

/** The glyph the icon switches to on a tap (list and map take turns). */
private fun ToolbarRightIcon.addToggleIcon(icon: String, importance: Int, contentDescription: String, textSize: Int) {
    ToolbarRightIcon.configure(this, icon, importance, contentDescription, textSize, false, 0)
}

/**
 * Fills the third argument of buildTitledHeader with true so createHeader can call it with two
 * named arguments.
 */
private fun BaseFragment.buildTitledHeader(title: String, iconArray: ArrayList<ToolbarRightIcon>): ToolbarData =
    buildTitledHeader(title, iconArray, true)
