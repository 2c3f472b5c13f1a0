package markers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import app.map.MarkerIconProvider;

/**
 * Cluster renderer of the map screens. Each single item gets the marker drawable its fragment's
 * icon provider picks. Markers stay hidden until the screen sets visible, once its map is ready.
 */
public class MarkerLayer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public final MarkerIconProvider<T> iconProvider;

    /**
     * Whether markers are shown. Read when a marker is drawn or updated, so set it before the
     * clusters are redrawn.
     */
    public boolean visible;

    public MarkerLayer(Context context, GoogleMap map, ClusterManager<T> clusterManager, MarkerIconProvider<T> iconProvider) {
        super(context, map, clusterManager);
        this.iconProvider = iconProvider;
    }

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        if (this.iconProvider != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(this.iconProvider.getMarkerIcon(item)));
        }
        markerOptions.visible(this.visible);
    }

    @Override
    protected void onClusterItemUpdated(T item, Marker marker) {
        super.onClusterItemUpdated(item, marker);
        if (this.iconProvider != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(this.iconProvider.getMarkerIcon(item)));
        }
        marker.setVisible(this.visible);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        markerOptions.visible(this.visible);
    }

    @Override
    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {
        super.onClusterUpdated(cluster, marker);
        marker.setVisible(this.visible);
    }
}
