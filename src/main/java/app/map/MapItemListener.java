package app.map;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import maps.MapItem;

/**
 * Taps on a map's clustered markers. A map screen implements the listeners it handles; the
 * cluster manager is given the screen as its listener. Implementations override one of the names
 * of each listener; each default passes the call on to the next name. The returned boolean tells
 * whether the tap was consumed.
 */
public final class MapItemListener {
    private MapItemListener() {
    }

    /** A tap on a cluster of items. */
    public interface SelectionListener<T extends ClusterItem> extends ClusterManager.OnClusterClickListener<T> {

        @Override
        default boolean onClusterClick(Cluster<T> cluster) {
            return isSelectable(cluster);
        }

        default boolean isSelectable(Cluster<T> cluster) {
            return onOutagesClustered(cluster);
        }

        default boolean onOutagesClustered(Cluster<T> cluster) {
            return onClusterClick(cluster);
        }
    }

    /** A tap on a single item. */
    public interface ClickListener extends ClusterManager.OnClusterItemClickListener<MapItem> {

        @Override
        default boolean onClusterItemClick(MapItem item) {
            return onClick(item);
        }

        default boolean onClick(MapItem item) {
            return onOutageClicked(item);
        }

        default boolean onOutageClicked(MapItem item) {
            return onClusterItemClick(item);
        }
    }
}
