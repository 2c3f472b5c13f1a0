/*
 * Marker icon provider that gives every cluster item the same blue location drawable and ignores
 * the item passed in.
 */
package app.locationsearch;

import com.google.maps.android.clustering.ClusterItem;
import com.pelnelio.nisource.R;

import app.map.MarkerIconProvider;
import app.payment.PaymentLocation;

public final class LocationIconProvider implements MarkerIconProvider {
    @Override
    public int getIconResId(ClusterItem mapItem) {
        return R.drawable.blue_location;
    }
}
