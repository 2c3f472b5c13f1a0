package app.locationsearch;

import java.util.ArrayList;

import app.payment.PaymentLocation;

/**
 * The list view of the payment locations, as the search field drives it: populateAdapter shows the
 * given matches, updateLocations a new list (null for the full list it was opened with).
 */
public interface PaymentLocationListCallback {
    void populateAdapter(ArrayList<PaymentLocation> locationList);

    void updateLocations(ArrayList<PaymentLocation> locationList);
}
