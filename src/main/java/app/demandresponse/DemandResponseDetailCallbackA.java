/*
 * Handles a click on a demand-response chart point. It puts the point into a Bundle under the
 * DEMANDRESPONSEDATASET key and asks the fragment's listener to open the DR_DETAIL screen with it.
 */
package app.demandresponse;

import android.os.Bundle;

import analytics.AnalyticsTracker;
import app.energy.data.ChartPoint;

public final class DemandResponseDetailCallbackA implements DemandResponseAdapter.OnDemandResponseClickListener {
    public final DemandResponseFragment fragment;

    public DemandResponseDetailCallbackA(DemandResponseFragment demandResponseFragment) {
        this.fragment = demandResponseFragment;
    }

    @Override
    public void onItemClick(final ChartPoint chartPoint) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", chartPoint);
        AnalyticsTracker analyticsTracker = fragment.getFragmentCommListener();
        // The fragment may have no listener attached, in which case the click is dropped without
        // opening anything.
        if (analyticsTracker != null) {
            analyticsTracker.openScreen("DR_DETAIL", bundle);
        }
    }
}
