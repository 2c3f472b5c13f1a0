/*
 * Callback that takes two payment location lists and a flag; the map fragment uses the flag to
 * pick which list to frame.
 */
package app.locationsearch;

import java.util.ArrayList;

import app.payment.PaymentLocation;

public interface LocationUpdateListener {
    void onLocationsUpdated(boolean useFirst, ArrayList<PaymentLocation> firstLocations, ArrayList<PaymentLocation> secondLocations);
}
