package app.locationsearch;

import com.pelnelio.nisource.R;

import app.map.MarkerIconProvider;
import app.payment.PaymentLocation;

/**
 * Every location gets the same blue marker icon.
 */
public final class LocationIconProvider implements MarkerIconProvider {
    @Override
    public int getIconResId(na.b_2 mapItem) {
        PaymentLocation paymentLocation = (PaymentLocation) mapItem;
        return R.drawable.blue_location;
    }
}
