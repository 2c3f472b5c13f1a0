/*
 * Turns a click on a chart point into a request to open the DR_DETAIL screen, passing the point in
 * a Bundle under DEMANDRESPONSEDATASET.
 */
package app.demandresponse;

import android.os.Bundle;

import analytics.AnalyticsTracker;
import app.energy.data.ChartPoint;

public final class DemandResponseDetailCallbackB implements DemandResponseAdapter.OnDemandResponseClickListener {
    public final DemandResponseFragment fragment;

    public DemandResponseDetailCallbackB(DemandResponseFragment demandResponseFragment) {
        this.fragment = demandResponseFragment;
    }

    @Override
    public void onItemClick(final ChartPoint chartPoint) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", chartPoint);
        AnalyticsTracker analyticsTracker = fragment.getFragmentCommListener();
        // With no listener available from the fragment, nothing happens and the Bundle is
        // discarded.
        if (analyticsTracker != null) {
            analyticsTracker.openScreen("DR_DETAIL", bundle);
        }
    }
}
