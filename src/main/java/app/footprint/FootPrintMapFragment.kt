/*
 * Shows footprint locations as clustered markers on a map, with a legend bottom sheet taken from
 * the activity, plus a detail card and a map-type control taken from this fragment's own layout.
 * onViewCreated reads the locations and location types from the arguments, wires the views and
 * starts the map and location client. initMap calls refreshMap, which clears the clusters and
 * draws the stored list through drawLocations. Search results redraw the markers through
 * applySearchResults without touching the stored list, while setFootPrints and appendLocations
 * change the stored list for the next refreshMap.
 */
package app.footprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import app.ui.BaseMapFragment
import app.ui.ToolbarData
import app.ui.footprint.BottomSheetHolder
import app.ui.footprint.FootprintViews
import app.location.LocationSnippet
import app.location.ParcelItem
import maps.MapItem
import app.map.MapItemListener
import com.google.maps.android.clustering.Cluster as MapItemSet
import app.map.MarkerIconProvider
import app.velvevan.MapTypeController
import app.click.ClickDispatcher
import app.actions.ClickHandler
import app.handlers.ViewClickHandler
import app.query.ReadHideShowTask
import app.account2.FeatureFlag
import language.LanguageCache
import logging.ErrorLogger
import callbacks.FootPrintActionCallback
import callbacks.FootPrintFragmentListener
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class FootPrintMapFragment : BaseMapFragment<LocationSnippet>(), MapItemListener.SelectionListener<LocationSnippet>,
        MapItemListener.ClickListener, MapTypeController.MapTypeListener, FootPrintFragmentListener {

    /**
     * Set only when the map type card is found in the layout, and null otherwise; isBackEnabled
     * skips it while it is null.
     */
    var mapViewController: MapTypeController? = null
    /**
     * Behavior of the legend sheet found in the activity's view hierarchy, not this fragment's; it
     * is kept so onDestroyView can remove the callback added in onViewCreated.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var legendController: FootprintViews? = null
    /**
     * Stored footprints drawn by refreshMap; null until the arguments, setFootPrints or
     * appendLocations fill it.
     */
    private var locations: ArrayList<LocationSnippet>? = null
    private var locationTypes: ArrayList<ParcelItem>? = null
    var bottomSheetController: BottomSheetHolder? = null
    /**
     * A single resolver per fragment, returned by createClusterRenderer each time it is asked.
     */
    private val markerIconProvider: MarkerIconProvider<LocationSnippet> = MarkerIconResolver()
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the collapse transition is forwarded, and only when the parent fragment
                // implements FootPrintActionCallback; with any other parent, or none, nothing
                // happens.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    (parentFragment as? FootPrintActionCallback)?.onBottomSheetCollapsed()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }

    override fun onClick(item: MapItem?): Boolean {
        // A null item opens nothing, yet the method still returns true, so the click counts as
        // handled either way.
        val locationSnippet: LocationSnippet? = item as LocationSnippet?
        val locationsList = ArrayList<LocationSnippet>()
        locationsList.clear()
        locationSnippet?.let { locationsList.add(it) }
        locationSnippet?.let {
            // The detail screen gets the clicked location's position and a one-element list
            // holding that location.
            startActivity(
                FootPrintDetailActivity.createIntent(
                    activity!!, "FOOTPRINT_DETAIL", FootPrintDetailFragment.Companion.createArguments(null,
                        it.latLng, locationsList, false, 4
                    )
                )
            )
        }
        return true
    }

    override fun isBackEnabled(): Boolean {
        val mapController = mapViewController
        // Back is handled when the map type control reports it collapsed something, or when the
        // bottom sheet is expanded and gets collapsed. In every other case it returns false.
        if (mapController != null && mapController.collapseIfExpanded()) {
            return true
        }
        val bottomSheetController = bottomSheetController
        // Only the expanded state is collapsed here; a card in any other state leaves back
        // unhandled.
        if (bottomSheetController != null && bottomSheetController.behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetController.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }

        return false
    }

    override fun createHeader(): ToolbarData? = null

    override fun createClusterRenderer(): MarkerIconProvider<LocationSnippet> = markerIconProvider

    override fun refreshView() = Unit

    /**
     * The current-location icon: moves the map to the device location, once the location
     * settings and permissions allow it.
     */
    fun recenterMap() {
        requestCurrentLocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.footprint_map_fragment, container, false)
    }

    override fun onDestroyView() {
        // Removing the callback before super stops the activity-owned sheet from calling into this
        // fragment after its view is gone.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or either key are missing, the list stays null and refreshMap then
        // draws nothing.
        locations = arguments?.getParcelableArrayList("EXTRA_FOOTPRINT_DATA")
        locationTypes = arguments?.getParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA")
        val legendBottomSheet = activity?.findViewById<View>(R.id.llFootPrintLegendBottomSheet)
        if (legendBottomSheet != null) {
            // BottomSheetBehavior.from throws IllegalArgumentException when the view's layout
            // params are not CoordinatorLayout params carrying a BottomSheetBehavior.
            val bottomSheetSheetBehavior = BottomSheetBehavior.from(legendBottomSheet)
            bottomSheetBehavior = bottomSheetSheetBehavior
            // The legend controller is built only while a context is attached; otherwise
            // drawLocations skips the count update.
            context?.let { ctx ->
                legendController = FootprintViews(ctx, legendBottomSheet, bottomSheetSheetBehavior)
            }
        }
        val bottomSheetView = view.findViewById<CardView>(R.id.cvFootPrintBottomSheet)
        if (bottomSheetView != null) {
            bottomSheetController = BottomSheetHolder(bottomSheetView)
        }
        val mapViewTypeContainer = view.findViewById<CardView>(R.id.cvMapViewType)
        if (mapViewTypeContainer != null) {
            mapViewController = MapTypeController(mapViewTypeContainer, null, 2)
        }

        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        loadMap()
        createLocationClient()

        // Load the enabled features once, then show or hide the current location icon
        if (LanguageCache.enabledFeatures.size <= 0) {
            var featureFlowTask: List<FeatureFlag> = ArrayList()
            // future.get() waits on the executor's worker thread until the task completes, and the
            // result is applied on the main thread through view.post. shutdown() still lets the
            // already submitted tasks run, and the worker thread ends after them.
            val executor = Executors.newSingleThreadExecutor()
            val future: Future<List<FeatureFlag>> = executor.submit(ReadHideShowTask.INSTANCE) as Future<List<FeatureFlag>>
            executor.execute {
                try {
                    // The single-thread executor runs the submitted task before this block, so
                    // get() sees a finished task; on either exception featureFlowTask stays the
                    // empty list.
                    featureFlowTask = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                view.post {
                    // After a failure nothing is added here, so the current location icon ends up
                    // hidden.
                    for (i in featureFlowTask.indices) {
                        if (featureFlowTask[i].isStatus) {
                            LanguageCache.enabledFeatures
                                .add(featureFlowTask[i].featureName)
                        }
                    }
                    view.findViewById<IconTextView>(R.id.iconCurrentLocation).visibility =
                        if (LanguageCache.enabledFeatures.contains("FootPrint.CurrentLocation")) View.VISIBLE else View.GONE
                }
            }
            executor.shutdown()
        }

        // This runs right away with the cache as it is now; while the task is pending, the icon is
        // first hidden and the posted block may show it later.
        if (LanguageCache.enabledFeatures.contains("FootPrint.CurrentLocation")) {
            view.findViewById<IconTextView>(R.id.iconCurrentLocation).visibility = View.VISIBLE
        } else {
            view.findViewById<IconTextView>(R.id.iconCurrentLocation).visibility = View.GONE
        }

        // Each icon that exists gets a handler built from this fragment and its own code; an icon
        // missing from the layout gets no listener.
        val iconInformation = view.findViewById<IconTextView>(R.id.iconInformation)
        if (iconInformation != null) {
            iconInformation.setOnClickListener(ClickDispatcher(this, 16))
        }

        val iconCurrentLocation = view.findViewById<IconTextView>(R.id.iconCurrentLocation)
        if (iconCurrentLocation != null) {
            iconCurrentLocation.setOnClickListener(ClickDispatcher(this, 10))
        }
        val iconQuestionMark = view.findViewById<IconTextView>(R.id.iconQuestionMark)
        if (iconQuestionMark != null) {
            iconQuestionMark.setOnClickListener(ViewClickHandler(this, 13))
        }
    }

    override fun initMap() {
        // refreshMap clears and redraws the items first, then the renderer is made visible and the
        // clusters are rebuilt.
        refreshMap()
        clusterRenderer?.visible = true
        refreshClusters()
    }

    fun drawLocations(locations: ArrayList<LocationSnippet>?) {
        // The count is set before the null check, so a null list shows the text "null" and an
        // empty list shows "0".
        legendController?.footprintCount?.text = locations?.size.toString()
        if (locations == null || locations.size <= ZERO) return

        val builder = LatLngBounds.Builder()
        // Every position goes into the bounds builder while its item is added to the clusters.
        for (i in locations.indices) {
            builder.include(locations[i].latLng)
            addClusterItem(locations[i])
        }
      // With two or more locations the camera fits their bounds without animation; a single
      // location has no area to fit, so moveCamera centres on its position instead.
      if (locations.size > 1) {
            moveCameraToBounds(builder, shouldAnimate = false)
        } else moveCamera(map, locations.first().latLng, 15f, true)

        refreshClusters()    }

    /**
     * Like setSearchResults, this only redraws the markers and leaves the stored locations list
     * unchanged.
     */
    override fun setLocations(locationList: ArrayList<LocationSnippet>) {
        applySearchResults(locationList)
    }

    fun refreshMap() {
        clearClusterItems()
        checkClusterRenderer()
        // When locationEnabled is false, the clusters are cleared and nothing is drawn.
        if (locationEnabled) {
            if (locations != null) {
                drawLocations(locations!!)
            }
        }
    }

    override fun setSearchResults(locationList: ArrayList<LocationSnippet>) {
        applySearchResults(locationList)
    }

    fun applySearchResults(searchedfootPrintLocationsList: ArrayList<LocationSnippet>) {
        clearClusterItems()
        checkClusterRenderer()
        if (locationEnabled) {
            // An empty result clears the markers but draws nothing, leaving the legend count at
            // its old value.
            if (!searchedfootPrintLocationsList.isEmpty()) {
                drawLocations(searchedfootPrintLocationsList)
            }
        }
    }

    fun appendLocations(locationList: java.util.ArrayList<LocationSnippet>?) {
        // When the stored list is null or empty, the given list reference is stored itself, so
        // later appends add into the caller's list: storing [a] and then appending [b] gives [a,
        // b]. A null argument in that case sets the store to null.
        if ((locations?.size ?: 0) <= 0) {
            locations = locationList
        } else {
            locationList?.let { locations?.addAll(it) }
        }
    }

    /**
     * Replaces the footprints shown on the next refreshMap with the given list.
     */
    fun setFootPrints(locationList: java.util.ArrayList<LocationSnippet>?) {
        locations = locationList
    }

    /**
     * Replaces the location types (legend categories) with the given list.
     */
    fun setCategories(locationTypesList: java.util.ArrayList<ParcelItem>?) {
        locationTypes = locationTypesList
    }

    /**
     * Follows the same rules as appendLocations: an empty store takes the given reference,
     * otherwise the items are added to it.
     */
    fun appendLocationTypes(locationTypesList: java.util.ArrayList<ParcelItem>?) {
        if ((locationTypes?.size ?: 0) <= 0) {
            locationTypes = locationTypesList
        } else {
            locationTypesList?.let { locationTypes?.addAll(it) }
        }
    }

    override fun onMapTypeChanged(mapType: MapType) {
        // Forwards the choice from the map type control to the base class.
        setMapType(mapType)
    }

    class MarkerIconResolver : MarkerIconProvider<LocationSnippet> {
        /**
         * Type ids 1 to 7 each get their own drawable; any other id, 0 included, falls back to the
         * multiple-footprints drawable.
         */
        override fun iconFor(item: LocationSnippet): Int = when (item.locationTypeId) {
            1 -> R.drawable.dining
            2 -> R.drawable.entertainment
            3 -> R.drawable.chargingstation1
            4 -> R.drawable.retail
            5 -> R.drawable.shopping
            6 -> R.drawable.paintdropofflocations
            7 -> R.drawable.oldappliancesdropoff
            else -> R.drawable.multiplefootprints
        }
    }

    companion object {
        /**
         * Used only as the lower bound in drawLocations' size check.
         */
        const val ZERO = 0
    }

    /**
     * There is nothing to reset, so this does nothing.
     */
    override fun resetView() {

    }

    override fun isSelectable(item: MapItemSet<LocationSnippet>?): Boolean {
        // Returns false for every cluster, null included, so no cluster can be selected.
        return false

    }
}
