package app.map;

import com.google.maps.android.clustering.ClusterItem;

import maps.MapItem;

/**
 * Chooses the marker drawable of a map item. Implementations override one of the names below;
 * each default passes the call on to the next name, so a call under any of them reaches the one
 * the implementation overrides.
 */
public interface MarkerIconProvider<T> {

    default int getMarkerIcon(T item) {
        return iconFor(item);
    }

    default int iconFor(T item) {
        return getIconResId((ClusterItem) item);
    }

    default int getIconResId(ClusterItem item) {
        return getMarkerIcon((MapItem) item);
    }

    default int getMarkerIcon(MapItem item) {
        return getMarkerIcon((T) item);
    }
}
