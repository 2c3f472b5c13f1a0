/*
 * Sets up a map once it is ready: it enables the my-location layer through the fragment, builds a
 * ClusterManager, routes the map's camera, marker, info-window and adapter callbacks to it,
 * attaches renderers and finally registers a map-loaded callback.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.clustering.ClusterManager;

import callbacks.MapLoadedCallback;
import app.map.MarkerIconProvider;
import markers.MarkerLayer;

public final class ServiceConnectionCallback implements OnMapReadyCallback {
    public final BaseMapFragment mapFragment;

    public ServiceConnectionCallback(BaseMapFragment baseMapFragment) {
        this.mapFragment = baseMapFragment;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        BaseMapFragment fragment = this.mapFragment;
        fragment.enableMyLocation(googleMap);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // With no activity, the fragment keeps its earlier clusterManager, which may be null.
            fragment.clusterManager = new ClusterManager<>(activity, googleMap);
        }
        ClusterManager clusterManager = fragment.clusterManager;
        // All cluster wiring is skipped when there is no cluster manager, but the map-loaded
        // callback below is still set.
        if (clusterManager != null) {
            // The cluster manager must receive camera idle events so it can re-cluster markers
            // after the camera moves.
            googleMap.setOnCameraIdleListener(clusterManager);
            googleMap.setOnMarkerClickListener(fragment.clusterManager);
            ClusterManager clusterManager2 = fragment.clusterManager;
            googleMap.setOnInfoWindowClickListener(clusterManager2);
            ClusterManager clusterManager3 = fragment.clusterManager;
            // The marker manager is the info window adapter, so each marker collection supplies
            // its own windows.
            googleMap.setInfoWindowAdapter(clusterManager3 != null ? clusterManager3.getMarkerManager() : null);
            // The fragment gets item and info-window callbacks only if it implements the matching
            // ClusterManager listener.
            if (fragment instanceof ClusterManager.OnClusterItemClickListener) {
                ClusterManager clusterManager4 = fragment.clusterManager;
                if (clusterManager4 != null) {
                    clusterManager4.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) fragment);
                }
            }
            if (fragment instanceof ClusterManager.OnClusterItemInfoWindowClickListener) {
                ClusterManager clusterManager5 = fragment.clusterManager;
                if (clusterManager5 != null) {
                    clusterManager5.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) fragment);
                }
            }
            FragmentActivity activity2 = fragment.getActivity();
            ClusterManager clusterManager6 = fragment.clusterManager;
            // createClusterRenderer supplies the icon provider for the marker layer, not the
            // renderer itself.
            MarkerIconProvider iconProvider = fragment.createClusterRenderer();
            MarkerLayer markerLayer = new MarkerLayer<>(activity2, googleMap, clusterManager6, iconProvider);
            ClusterManager clusterManager7 = fragment.clusterManager;
            if (clusterManager7 != null) {
                clusterManager7.setRenderer(markerLayer);
            }
            FragmentActivity activity3 = fragment.getActivity();
            ClusterManager clusterManager8 = fragment.clusterManager;
            MarkerIconProvider iconProvider2 = fragment.createClusterRenderer();
            // This second layer is the one kept in clusterRenderer and is set last, so it is the
            // renderer left in place.
            MarkerLayer markerLayer2 = fragment.clusterRenderer = new MarkerLayer<>(activity3, googleMap, clusterManager8, iconProvider2);
            ClusterManager clusterManager9 = fragment.clusterManager;
            if (clusterManager9 != null) {
                clusterManager9.setRenderer(markerLayer2);
            }
        }
        // Registered in every case, after any cluster setup.
        googleMap.setOnMapLoadedCallback(new MapLoadedCallback(fragment, googleMap, 5));
    }
}
