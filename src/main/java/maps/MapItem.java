package maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A pin on one of the app's maps (charging stations, footprint locations, outages, payment
 * locations). Items give their position either as getPosition or getLatLng, and their snippet
 * either as getSnippet or getAddress; each of the pair defaults to the other.
 */
public interface MapItem extends ClusterItem {

    @Override
    default LatLng getPosition() {
        return getLatLng();
    }

    default LatLng getLatLng() {
        return getPosition();
    }

    @Override
    String getTitle();

    @Override
    default String getSnippet() {
        return getAddress();
    }

    default String getAddress() {
        return "";
    }

    /** Null keeps the default drawing order of the markers. */
    @Override
    default Float getZIndex() {
        return null;
    }

    /** What kind of place the item is, for items that have several kinds. */
    default String getKind() {
        return "";
    }

    /** Text of the count badge drawn on the marker; empty for items without one. */
    default String getBadgeText() {
        return "";
    }
}
