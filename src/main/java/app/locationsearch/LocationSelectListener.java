/*
 * Click handler for the payment-location list. A tapped PaymentLocation is packed into an argument
 * bundle and handed to the fragment's communication listener under the "PAYMENT_LOCATION_DETAIL"
 * key.
 */
package app.locationsearch;

import app.billing.view.PaymentLocationAdapter;
import analytics.AnalyticsTracker;
import app.payment.PaymentLocation;
import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LocationSelectListener implements PaymentLocationAdapter.OnLocationClickListener {
    public final PaymentLocationListFragment fragment;

    public LocationSelectListener(PaymentLocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationClicked(PaymentLocation location) {
        Intrinsics.checkNotNullParameter(location, "location");
        BaseFragment baseFragment = this.fragment;
        AnalyticsTracker tracker = baseFragment.getFragmentCommListener();
        // When the fragment has no communication listener, the tap does nothing. The location
        // itself must still be non-null.
        if (tracker != null) {
            tracker.navigateTo("PAYMENT_LOCATION_DETAIL", PaymentLocationDetailFragment.newInstance(location));
        }

    }
}
