/*
 * Shows one outage summary as a list of outage groups (current or planned, by county or by zip)
 * plus counts and a storm-mode status line in a bottom sheet that lives in the host activity.
 * onViewCreated reads the starting tab from the arguments, attaches the sheet controller and its
 * callback, prepares the segmented group and RecyclerView, then calls selectTab. selectTab reads
 * outageSummary on every call, so the summary has to be set before a tab is selected for its data
 * to appear. Sheet expand and collapse events and route points are passed up only to a parent
 * fragment that implements RoutePointsListener.
 */
package app.outage3

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.nisource.R
import com.pelnelio.nisource.R.id as ViewIds
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import account.session.hide
import account.session.intValueOrZero
import account.session.isTrue
import account.session.show
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import decoration.SpacingItemDecoration
import app.helper.AppHelper
import app.maps.RoutePointsListener
import app.maps.OutageListView
import app.outage.OutageReport
import app.outage2.OutageStatusSheet
import app.outage3.OutageType
import app.outagelist.OutageGroupDelegate
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.util.CheckedChangeHandler
import java.text.NumberFormat

/**
 * Acts as the sheet's status and outage listener and as a RoutePointsListener, so both the sheet
 * and child code can call back into it.
 */
class OutageListFragment : BaseFragment(),
    OutageListView,
    RoutePointsListener,
    OutageStatusSheet.StatusListener,
    OutageStatusSheet.OutageListener {
        
    /**
     * Read fresh by each selectTab call; while it is null, no list groups are found and the
     * current adapter is left in place.
     */
    var outageSummary: OutageReport? = null
    /**
     * Overwritten in onViewCreated from the arguments and again on every selectTab call.
     */
    @JvmField var selectedTab = OutageType.CURRENT

    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun onAction() {
        // Builds the launch arguments with fixed values and the localized report-outage title as
        // the last argument.
        val args = GarvaVioActivity.createArguments(
            "",
            "", false, null, 0,
            "2", 0,
            getLocalizedString(R.string.ML_OUTAGE_REPORT_OUTAGE)
        )
        // The `!!` throws if the fragment is no longer attached to a context.
        AppHelper.navigateToModule(context!!, "OUTAGE_REPORT", args)
    }

    override fun onConfirm() {
        // Does nothing when the fragment has no activity; otherwise it opens the preference detail
        // module with the Power category.
        activity?.let {
            AppHelper.navigateToModule(
                it, "PREF_DETAIL", Bundle().apply {
                    putString("com.pelnelio.scm.CATEGORY", "Power")
                }
            )
        }
    }

    private val checkedChangeListener = CheckedChangeHandler(this, 1)

    /**
     * Both stay null until onViewCreated finds the sheet view in the activity, and they stay null
     * if the sheet is not found.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetController: OutageStatusSheet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_outage_list, container, false)
    }

    override fun onDestroyView() {
        // The sheet belongs to the activity layout and can outlive this view. Removing the
        // callback first stops later state changes from reaching a fragment whose view is gone.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or non-OutageType argument falls back to PLANNED, not the field's CURRENT
        // default.
        selectedTab = when (val type = arguments?.getSerializable("SELECTED_TAB")) {
            is OutageType -> type
            else -> OutageType.PLANNED
        }

        // The lookup runs on the activity's views, not this fragment's own layout.
        val bottomSheet = activity?.findViewById<View>(ViewIds.llOutageListBottomSheet)
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // The controller is created only when a context is available, so the listener wiring
            // below may be skipped.
            context?.let {
                bottomSheetController = OutageStatusSheet(
                    it,
                    bottomSheet,
                    bottomSheetBehavior,
                    false
                )
            }
        }

        bottomSheetController?.let {
            it.statusListener = this
            it.outageListener = this
        }

        // bottomSheetCallback is declared further down, but property initializers run at
        // construction, so it is already set here.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        requireView().findViewById<SegmentedGroup>(ViewIds.radCountryZipcode)
            ?.setOnCheckedChangeListener(checkedChangeListener)

        requireView().findViewById<RecyclerView>(ViewIds.rcvOutages)?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(context = context))
        }

        // With no summary set yet, this still shows the count layout and hides the status text.
        selectTab(selectedTab)
    }

    // Tells the parent fragment when the sheet is expanded or collapsed.
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // The lint suppression allows the when below to handle only two of the sheet states.
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only a parent implementing RoutePointsListener is told; all other states are
            // ignored.
            val fragment = parentFragment
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED ->
                    if (fragment is RoutePointsListener)
                        fragment.clear()
                BottomSheetBehavior.STATE_COLLAPSED ->
                    if (fragment is RoutePointsListener)
                        fragment.refresh()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onShown() {
    }

    override fun onHidden() {
    }

    override fun clear() {
    }

    override fun refresh() {
    }

    /**
     * Points are dropped unless the parent implements RoutePointsListener.
     */
    override fun setPoints(points: ArrayList<LatLng>) {
        val fragment = parentFragment
        if (fragment is RoutePointsListener) {
            fragment.setPoints(points)
        }
    }

    /**
     * Updates the sheet header first and then rebuilds the list for the given tab and the
     * county/zip choice that is checked.
     */
    fun selectTab(selectedTab: OutageType) {
        this.selectedTab = selectedTab
        val outageSummary = outageSummary
        val bottomSheet = bottomSheetController

        bottomSheet?.apply {
            outageCountLayout?.show()
            // Uses the default-locale NumberFormat, so a count of 12345 appears as "12,345" in a
            // US locale.
            outagesCountText?.text = NumberFormat
                .getInstance()
                .format(outageSummary?.outageCount.intValueOrZero().toLong())
            // This text is filled from totalOutages.
            customersAffectedText?.text = NumberFormat
                .getInstance()
                .format(outageSummary?.totalOutages.intValueOrZero().toLong())

            // The controller's showStatus follows the summary's storm-mode flag, and the branch
            // below shows or hides the status text to match.
            showStatus = outageSummary?.stormModeOn.isTrue()

            if (showStatus) {
                if (statusText?.isVisible != true) {
                    statusText?.show()
                    statusText?.post { }
                }
            } else {
                if (statusText?.isVisible == true) {
                    statusText?.post { }
                }
                statusText?.hide()
            }
        }

        // Groups depend on the selected tab and on the county/zip choice.
        val outageGroups: Iterable<OutageReport.OutageGroup>? = when (selectedTab) {
            // When neither county nor zip is checked (for example, no button is checked), the when
            // yields null and the list keeps its current contents.
            OutageType.CURRENT -> when (view?.findViewById<SegmentedGroup>(ViewIds.radCountryZipcode)?.checkedRadioButtonId) {
                ViewIds.radCounty -> outageSummary?.outagesByCity
                ViewIds.radZip -> outageSummary?.outagesByZip
                else -> null
            }
            OutageType.PLANNED -> when (view?.findViewById<SegmentedGroup>(ViewIds.radCountryZipcode)?.checkedRadioButtonId) {
                ViewIds.radCounty -> outageSummary?.pendingByCity
                ViewIds.radZip -> outageSummary?.pendingByZip
                else -> null
            }
        }
        // A new registry and adapter are built on every call. Each group becomes an Entry item
        // served by the delegate registered under view type 1. For example, PLANNED with zip
        // checked lists pendingByZip.
        if (outageGroups != null) {
            val items: List<ListItem> = outageGroups.map { OutageGroupDelegate.Item.Entry(it) }
            view?.findViewById<RecyclerView>(ViewIds.rcvOutages)?.apply {
                val registry = ViewTypeRegistry<Any>()
                registry.register(1, OutageGroupDelegate(OutageGroupClickListener(this@OutageListFragment)))
                adapter = DelegateAdapter(items, registry)
            }
        }
    }

    /** Same as selectTab. */
    fun showTab(tab: OutageType) = selectTab(tab)

    companion object {
        private val DEFAULT_INDEX_ = 0

        /** The index of the tab shown first. */
        @JvmField val DEFAULT_INDEX = 0
    }

}
