/*
 * Serves as a base fragment for screens that show a Google map with clustered markers of type T,
 * leaving map setup and marker rendering to subclasses. Finding the user runs as a chain of
 * callbacks: requestCurrentLocation asks the LocationFinder to check settings, a passing check
 * requests runtime permissions, and granted permissions request a location. LocationCallback then
 * either turns on the my-location layer and centres the camera at zoom 15, or shows a retry
 * snackbar. createLocationClient must run while the fragment is attached and before
 * requestCurrentLocation, or the safe calls on locationClient skip the whole chain. Cluster items
 * are added or cleared through clusterManager and only redrawn after refreshClusters.
 */
package app.ui

import account.session.SnackbarHelper
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.view.View
import androidx.core.content.ContextCompat
import app.location2.LocationFinder
import app.location2.LocationResultListener
import app.map.MarkerIconProvider
import markers.MarkerLayer
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import prefs.PreferenceStore
import permission.PermissionHelper
import permission.PermissionResultCallback

/**
 * T is shared by clusterManager, clusterRenderer and addClusterItem, so every item added must be
 * of the subclass's item type.
 */
abstract class BaseMapFragment<T : ClusterItem> : BaseFragment() {

    // Different types of Maps
    enum class MapType {
        MAP,
        SATELLITE,
        HYBRID,
        TERRAIN
    }

    /**
     * Null until a map is assigned; the methods that use it check it or use safe calls, so calls
     * made earlier change nothing on screen.
     */
    var map: GoogleMap? = null
    /**
     * Set to true only by enableMyLocation after all permissions are confirmed; nothing here sets
     * it back to false.
     */
    @JvmField var locationEnabled = false
    protected var locationClient: LocationFinder? = null
    @JvmField
    protected var clusterRenderer: MarkerLayer<T>? = null
    @JvmField
    protected var clusterManager: ClusterManager<T>? = null
    @JvmField
    var mapType = MapType.MAP

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Each step runs only if the one before succeeded. The callback uses activity!!, so the
     * fragment must still be attached when the settings result arrives.
     */
    fun requestCurrentLocation() {
        try {
            locationClient?.requestSettingsCheck(object :
                LocationFinder.SettingsCheckCallback {
                override fun onResult(requirementsMet: Boolean) {
                    if (requirementsMet) {
                        PermissionHelper.requestPermissions(
                            activity!!,
                            PermissionHelper.permissions,
                            PermissionCallback(this@BaseMapFragment)
                        )
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the fragment so that permission and location results are sent back to it.
     */
    class PermissionCallback(private val mapFragment: BaseMapFragment<*>) : PermissionResultCallback {

        override fun onPermissionsGranted() {
            mapFragment.locationClient?.requestLocation(LocationCallback(mapFragment))
        }

        /**
         * A denial ends the chain silently, leaving the camera and the my-location layer
         * unchanged.
         */
        override fun onPermissionsDenied(permissions: List<String>) {
        }

        class LocationCallback(private val mapFragment: BaseMapFragment<*>) : LocationResultListener {
            override fun onLocation(location: Location?) {
                // A null location shows a long snackbar whose retry action is a ClickHandler built
                // with this fragment.
                if (location == null) {
                    SnackbarHelper.showOnActivity(
                        mapFragment.activity!!,
                        GlobalAccess.getGlobalAppContext().resources.getString(R.string.error_in_getting_current_location),
                        Snackbar.LENGTH_LONG,
                        GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry),
                        ClickHandler(mapFragment, 2)
                    )
                } else {
                    // enableMyLocation checks the permissions again and returns quietly if any is
                    // missing; the camera then animates to the fix at zoom 15.
                    mapFragment.enableMyLocation(mapFragment.map)
                    mapFragment.moveCamera(
                        mapFragment.map,
                        LatLng(location.latitude, location.longitude),
                        15f, true
                    )
                }

            }
        }
    }

    /**
     * Needs an attached fragment; otherwise locationClient keeps its old value, null on first use.
     */
    fun createLocationClient() {
        if (activity != null) {
            locationClient = LocationFinder(requireActivity())
        }
    }

    /**
     * Works on the map passed in rather than on the map field, so a null map skips the update;
     * shouldAnimate only decides whether the camera glides or jumps to the same target and zoom.
     */
    fun moveCamera(
        googleMapWrapper: GoogleMap?,
        latLong: LatLng,
        zoomSize: Float,
        shouldAnimate: Boolean
    ) {
        if (shouldAnimate) {
            googleMapWrapper?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLong,
                    zoomSize
                )
            )
        } else {
            googleMapWrapper?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLong,
                    zoomSize
                )
            )
        }
    }

    fun moveCameraToBounds(
        builder: LatLngBounds.Builder,
        shouldAnimate: Boolean
    ) {
        // Without a map there is no camera to move (and before any map exists CameraUpdateFactory is not initialized).
        if (map == null) return
        // build throws IllegalStateException when the builder holds no points, so callers must
        // include at least one.
        val bounds = builder.build()

        // Padding is in pixels, so 95 is fixed and does not scale with screen density.
        val padding = 95
        // A bounds update with padding requires the map to have been laid out already; used before
        // layout it throws.
        val paddedBounds: CameraUpdate = CameraUpdateFactory.newLatLngBounds(
            bounds,
            padding
        )
        if (shouldAnimate) {
            map?.animateCamera(paddedBounds)
        } else {
            map?.moveCamera(paddedBounds)
        }
    }

    /**
     * Set the type of map to be displayed.
     *
     * @param mapType, One of the following types [MapType.MAP], [MapType.SATELLITE], [MapType.TERRAIN], [MapType.HYBRID]
     */
    fun setMapType(mapType: MapType) {
        this.mapType = mapType
        if (map != null) {
            map?.setMapType(
                when (mapType) {
                    MapType.MAP -> {
                        com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL
                    }
                    MapType.SATELLITE -> {
                        com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE
                    }
                    MapType.HYBRID -> {
                        com.google.android.gms.maps.GoogleMap.MAP_TYPE_HYBRID
                    }
                    MapType.TERRAIN -> {
                        com.google.android.gms.maps.GoogleMap.MAP_TYPE_TERRAIN
                    }
                }
            )
        }
    }

    /**
     * Turns off the toolbar on any existing map, then has PreferenceStore load the map into the
     * R.id.map container through the child fragment manager, passing a ServiceConnectionCallback
     * built around this fragment. A detached fragment loads nothing.
     */
    fun loadMap() {
        map?.uiSettings?.isMapToolbarEnabled = false
        val addressSearchDialog = ServiceConnectionCallback(this)

        val activity = this.activity
        if (activity != null) {
            PreferenceStore.loadMapFragment(
                activity,
                childFragmentManager,
                R.id.map,
                addressSearchDialog
            )
        }
    }

    abstract fun initMap()

    /**
     * Adding does not redraw the markers, so refreshClusters must follow; without a clusterManager
     * the item is dropped.
     */
    fun addClusterItem(clusterItem: T) {
        clusterManager?.addItem(clusterItem)
    }

    fun checkClusterRenderer() {

        clusterManager?.let { manager ->
            if (manager.renderer is MarkerLayer<*>) {
                (manager.renderer as MarkerLayer<T>)
            }
        }
    }

    abstract fun createClusterRenderer(): MarkerIconProvider<T>

    /**
     * As with adding, the map changes only after refreshClusters.
     */
    fun clearClusterItems() {
        clusterManager?.clearItems()
    }

    fun refreshClusters() {
        clusterManager?.cluster()
    }

    /**
     * The layer is turned on only if every permission in PermissionHelper.permissions is granted,
     * because enabling my-location without location permission throws SecurityException. A
     * detached fragment or any missing permission leaves both locationEnabled and the layer
     * unchanged.
     */
    fun enableMyLocation(googleMapWrapper: GoogleMap?) {
        if (activity == null) return

        val permissions = PermissionHelper.permissions
        val permissionGranted = permissions.all {
            ContextCompat.checkSelfPermission(requireActivity(), it) == PERMISSION_GRANTED
        }

        if (!permissionGranted) return

        locationEnabled = true
        googleMapWrapper?.isMyLocationEnabled = true
    }

    override fun clearViewCache() {
        viewCache6.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so views cached from the destroyed hierarchy cannot be reused once the
        // view is recreated.
        clearViewCache()
    }

    /**
     * Nothing here adds entries; it is only emptied, by clearViewCache.
     */
    var viewCache6 = mutableMapOf<Int, View>()
}
