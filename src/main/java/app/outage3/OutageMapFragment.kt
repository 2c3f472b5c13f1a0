/*
 * Shows outage reports as clustered markers on a map, with a legend bottom sheet and map-type
 * controls. onViewCreated caches views, builds the legend from the activity's bottom sheet, wires
 * its listeners and starts map loading; initMap then centres the camera and calls setSelectedTab,
 * which fills the clusters from outageSummary for the chosen tab. A tap on one marker or a cluster
 * serialises the items to JSON and opens the outage detail module. The weather flag goes to
 * OutageWeatherActivity under request code 101 and is read back in onActivityResult.
 */
package app.outage3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import app.velvevan.MapTypeController
import app.helper.AppHelper
import app.maps.ClusterListener
import app.maps.MapLoadingListener
import app.maps.RoutePointsListener
import app.outage.OutageReport
import app.outage2.OutageBottomSheet
import app.ui.BaseMapFragment
import app.ui.ToolbarData
import account.session.intValueOrZero
import account.session.isTrue
import account.session.show
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import mapcore.CameraListener
import com.google.android.gms.maps.GoogleMap
import java.text.NumberFormat
import com.google.maps.android.clustering.Cluster
import maps.MapItem
import app.map.MapItemListener
import app.map.MarkerIconProvider

class OutageMapFragment : BaseMapFragment<OutageReport.OutageItem>(), MapItemListener.SelectionListener<OutageReport.OutageItem>, MapItemListener.ClickListener, MapTypeController.MapTypeListener, CameraListener,
    MapLoadingListener, ClusterListener, OutageBottomSheet.DismissListener, OutageBottomSheet.RetryListener, OutageBottomSheet.ReportListener, OutageBottomSheet.ManageListener{

    /**
     * Built in onViewCreated only when the card with id cvMapViewType exists; the map type button
     * and back handling do nothing while it is null.
     */
    private var mapTypeView: MapTypeController? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Null unless the activity holds the llOutageLegendBottomSheet view and a context is present,
     * so every use goes through a null check.
     */
    private var outageLegend: OutageBottomSheet? = null
    /**
     * Sent to OutageWeatherActivity by onManage and replaced by the boolean it returns under
     * request code 101.
     */
    private var weatherEnabled: Boolean = false

    /**
     * Must be set before setSelectedTab runs to put markers on the map; its stormModeOn is also
     * read once when the legend is built.
     */
    var outageSummary: OutageReport? = null
    @JvmField var selectedTab: OutageType = OutageType.CURRENT

    /**
     * Maps view ids to views found in the current view hierarchy; cleared in onDestroyView so no
     * view from a destroyed layout is handed out.
     */
    private val mapViewCache = mutableMapOf<Int, View>()

    /**
     * Provide an implementation for the MarkerIconProvider
     */
    override fun createClusterRenderer(): MarkerIconProvider<OutageReport.OutageItem> {
        return markerIconProvider
    }

    /**
     * Picks the marker icon from the item's customer count: 1–49, 50–499, 500–4999 and 5000 or
     * more each get their own drawable, and a count of zero or below gets less_8. For example, 120
     * customers falls in 50 until 500 and returns greater_88.
     */
    private val markerIconProvider = object : MarkerIconProvider<OutageReport.OutageItem> {
        override fun getMarkerIcon(mapItem: MapItem): Int {
            val items = (mapItem as OutageReport.OutageItem).customers
            if (items in 1 until 50) {
                return R.drawable.greater_8
            }
            if (items in 50 until 500) {
                return R.drawable.greater_88
            }
            if (items in 500 until 5000) {
                return R.drawable.greater_888
            }
            return if (items >= 5000) {
                R.drawable.greater_8888
            } else R.drawable.less_8
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.outage_map_fragment, container, false)
    }

    override fun onDestroyView() {
        // The callback is removed before the view goes away, so later sheet state changes cannot
        // reach this fragment.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
        clearViewCache()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no SELECTED_TAB argument, or one that is not an OutageType, the tab falls back to
        // PLANNED.
        selectedTab = arguments?.getSerializable("SELECTED_TAB") as? OutageType ?: OutageType.PLANNED
        (getCachedView(R.id.iconCurrentLocation) as IconTextView).show()
        (getCachedView(R.id.iconInformation) as IconTextView).show()
        // The bottom sheet lives in the host activity's layout, not in this fragment's view.
        val bottomSheet = activity?.findViewById<View?>(R.id.llOutageLegendBottomSheet)
        bottomSheet?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            context?.let{
                ctx->
                outageLegend = OutageBottomSheet(ctx, it,  bottomSheetBehavior, outageSummary?.stormModeOn.isTrue())
            }
        }
        // Listeners are set only after the legend exists; when it is null these assignments are
        // skipped.
        outageLegend?.dismissListener = this
        outageLegend?.retryListener = this
        outageLegend?.reportListener = this
        outageLegend?.manageListener = this
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        val mapTypeCard = getCachedView(R.id.cvMapViewType) as CardView?
        mapTypeCard?.let{
            this.mapTypeView = MapTypeController(it, null, 2)
        }
        loadMap()
        createLocationClient()
        (getCachedView(R.id.map_type) as IconTextView?)?.setOnClickListener {
            // A tap collapses the sheet if it is open, and otherwise binds it with the current map
            // type so it can be shown.
            mapTypeView?.let { controller -> if (!controller.collapseIfExpanded()) controller.bind(this, mapType) }
        }
        (getCachedView(R.id.iconInformation) as IconTextView?)?.setOnClickListener {
            onReport()
        }
        (getCachedView(R.id.iconCurrentLocation) as IconTextView?)?.setOnClickListener {
            requestCurrentLocation()
        }
    }

    /**
     * Returns the cached view, or looks it up and caches it. A failed lookup is not cached, so it
     * is tried again on the next call.
     */
    fun getCachedView(id: Int): View? {
        return mapViewCache[id] ?: view?.findViewById<View>(id)?.also {
            mapViewCache[id] = it
        }
    }

    override fun clearViewCache() {
        mapViewCache.clear()
    }
    override fun initMap() {
        // Centres on the fixed default point at zoom 15 before any markers are added; showOutages
        // moves the camera again when there are outages.
        moveCamera(
            map, LatLng(
                39.7449592,
                -88.6845306
            ), 15f, true
        )

        setSelectedTab(selectedTab)
        clusterRenderer?.visible = true
        refreshClusters()
        GlobalAccess.instance!!
    }
    /**
     * Updates the legend counts, clears all cluster items, then adds only the current or pending
     * outages, and only when location is enabled. Counts use the default locale's NumberFormat;
     * for example, 12345 shows as 12,345 in an en-US locale. Any other tab value leaves the map
     * empty.
     */
    fun setSelectedTab(tab: OutageType){
        selectedTab = tab
        outageLegend?.let{
                legend ->
            val summary = outageSummary
            legend.outagesCountText?.text = NumberFormat.getInstance().format(summary?.outageCount.intValueOrZero())
            legend.customersAffectedText?.text = NumberFormat.getInstance().format(summary?.totalOutages.intValueOrZero())
        }
        // Clearing first keeps markers from the previous tab from staying on the map.
        clearClusterItems()
        checkClusterRenderer()
        when (selectedTab) {
            OutageType.PLANNED -> {
                if (locationEnabled) {
                    outageSummary?.pendingOutages?.let { showOutages(it) }
                }
            }
            OutageType.CURRENT -> {
                if (locationEnabled) {
                    outageSummary?.outages?.let { showOutages(it) }
                }
            }
            else -> {}
        }
        outageLegend?.let {
            // The status text is shown only while storm mode is on.
            if (outageSummary?.stormModeOn.isTrue()) {
                if(it.statusText?.isVisible != true){
                    it.statusText?.isVisible = true
                    it.statusText?.post{
                    }
                }
            } else {
                if(it.statusText?.isVisible == true){
                    it.statusText?.post{
                    }
                }
                it.statusText?.isVisible = false
            }
        }
    }

    override fun onLoadingStarted() {
    }

    override fun onClustersChanged() {
    }

    override fun onMapTypeChanged(mapType: BaseMapFragment.MapType) {
        setMapType(mapType)
    }

    // The map type sheet and the shown map type, under the names the click dispatchers use.
    val mapTypeController: MapTypeController? get() = mapTypeView
    val selectedMapType: BaseMapFragment.MapType get() = mapType
    val currentMapType: BaseMapFragment.MapType get() = mapType

    /** Same as setMapType. */
    fun applyMapType(type: BaseMapFragment.MapType) = setMapType(type)

    override fun onCameraChanged(wrapper: GoogleMap) {
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun onOutageClicked(mapItem: MapItem?): Boolean {
        // A null or non-OutageItem value returns at once without opening anything; the result is
        // always true.
        val item = mapItem as OutageReport.OutageItem? ?: return true
        val items = arrayListOf(item)
        activity?.let {
            val bundle = Bundle()
            val detail = OutageDetailFragment.OutageDetailArgs()
            detail.outages = items
            // If serialisation throws, an empty string is passed to the detail module instead.
            val json = try {
                Gson().toJson(detail)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            bundle.putString("OUTAGE_DETAIL_JSON_STRING_KEY", json)
            app.helper.AppHelper.navigateToModule(it, "OUTAGE_DETAIL", bundle)
        }
        return true
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // The lint check is suppressed because the when statement handles only the collapsed and
        // expanded states.
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only a parent that implements RoutePointsListener is notified. Collapsing calls
            // refresh, expanding calls clear, and every other state is ignored.
            val parent = this@OutageMapFragment.parentFragment
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    (parent as? RoutePointsListener)?.refresh()
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    (parent as? RoutePointsListener)?.clear()
                }
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
    /**
     * Returns true only when the map type sheet was open and has just been collapsed, which means
     * the back press was used for that.
     */
    override fun isBackEnabled(): Boolean {
        if (mapTypeView?.collapseIfExpanded() == true) {
            return true
        }
        return false
    }

    fun showOutages(outageList: ArrayList<OutageReport.OutageItem>?){
        // With one or more outages, every position is added to one bounds builder, so the camera
        // fits all of them. A null or empty list instead centres on the default point at zoom 15.
        if(outageList != null && outageList.size > 0){
            val latLngBuilder = LatLngBounds.Builder()
            for(i in outageList.indices){
                latLngBuilder.include(outageList[i].position)
                val outage = outageList[i]
                addClusterItem(outage)
            }
            moveCameraToBounds(latLngBuilder, false)
            refreshClusters()
        }else{
            val Pleasanton = LatLng(
                39.7449592,
                -88.6845306
            )
            moveCamera(map, Pleasanton, 15f, true)
        }
    }
    fun fitMapToLatLngs(latLngs: ArrayList<LatLng>) {
        // A single point would give bounds with no extent, so it is shown at zoom 15 instead of
        // fitting bounds.
        if (latLngs.size == 1) {
            // Zoom to default zoom level if there is only one location
            moveCamera(map, latLngs.first(), 15f, true)
        } else {
            val latLngBounds = LatLngBounds.Builder()
            for (ll in latLngs) {
                latLngBounds.include(ll)
            }
            moveCameraToBounds(latLngBounds, false)
        }
    }

    /**
     * Opens the smart form for reporting an outage.
     */
    override fun onDismiss() {
        // The module is opened with requireContext, so this must only run while the fragment is
        // attached.
        val bundle = GarvaVioActivity.createArguments("", "", false, null, 0, "2", 0, getLocalizedString(R.string.ML_OUTAGE_REPORT_OUTAGE))
        AppHelper.navigateToModule(requireContext(), "OUTAGE_REPORT", bundle)
    }

    override fun onRetry(){
        (getActivity())?.let {
            val bundle = Bundle()
            bundle.putString("com.pelnelio.scm.CATEGORY", "Power")
            AppHelper.navigateToModule(it, "PREF_DETAIL", bundle)
        }
    }

    override fun onReport() {
        // The result for request code 100 is not read in onActivityResult.
        startActivityForResult(Intent(requireActivity(), OutageMapLegendActivity::class.java), 100)
    }
    override fun onManage() {
        // The flag is passed both as an extra and through the static loopEnabled field; request
        // code 101 links the result back to onActivityResult.
        val myActivity:Activity = requireActivity()
        val weather = weatherEnabled
        val bundle = Bundle()
        bundle.putBoolean("OutageWeatherActivity", weather)
        OutageWeatherActivity.loopEnabled = weather
        val intent = Intent(myActivity, OutageWeatherActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 101)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 101 is handled. Bundle.getBoolean gives false when the
        // key is absent, so the flag stays unchanged only when the result has no extras.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    101 -> {
                        val returnedList = data?.extras
                        val weather = returnedList?.getBoolean("OutageWeatherActivity")
                        if(weather != null) {
                            weatherEnabled = weather
                        }
                    }
                }
            }
        }
    }

    override fun onOutagesClustered(cluster: Cluster<OutageReport.OutageItem>?): Boolean {
        cluster?.let{
            // The cluster's items are copied into an ArrayList and opened in the same detail
            // module as a single marker; a null cluster opens nothing, and the result is always
            // true.
            val items = ArrayList<OutageReport.OutageItem>(it.items)
            activity?.let {
                val bundle = Bundle()
                val detail = OutageDetailFragment.OutageDetailArgs()
                detail.outages = items
                val json = try {
                    Gson().toJson(detail)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                bundle.putString("OUTAGE_DETAIL_JSON_STRING_KEY", json)
                app.helper.AppHelper.navigateToModule(it, "OUTAGE_DETAIL", bundle)
            }
        }
        return true
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
