/*
 * Handles the three row actions of the efficiency tips list for one EfficiencyTipsFragment. Both
 * snackbar messages are a fixed prefix followed by the tip's shortText and are shown in the
 * fragment's cached container view. The add-to-goal action does not touch the UI; it sends the tip
 * as a Bundle through the fragment's communication listener.
 */
package app.demandresponse;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.nisource.R;

import account.session.SnackbarHelper;
import app.address.ChooserUtils;
import app.dashboard.tiles.EfficiencyTipAdapter;
import app.energy.data.DemoData;
import analytics.AnalyticsTracker;

/**
 * Tip row actions for EfficiencyTipsFragment. Two show a snackbar in R.id.container, the third
 * passes the tip on.
 */
public final class EfficiencyTipActions implements EfficiencyTipAdapter.Listener {
    public final EfficiencyTipsFragment fragment;

    public EfficiencyTipActions(EfficiencyTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewDetailClick(DemoData tip) {
        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
        // The cast requires the container view to be a CoordinatorLayout.
        CoordinatorLayout container = (CoordinatorLayout) fragment.findCachedView(R.id.container);
        SnackbarHelper.Companion.show$default(companion, container, ChooserUtils.concat("Share Tip: ", tip.shortText),
                0, null, null, null, null, 0, 252);
    }

    @Override
    public void onAddToGoalClick(DemoData tip) {
        // Pass the tip detail to the fragment's communication listener
        AnalyticsTracker analyticsTracker = fragment.getFragmentCommListener();
        // With no listener attached, the click is dropped silently.
        if (analyticsTracker != null) {
            // The event name is EFFICIENCY_TIP_DETAIL and the payload is the Bundle that
            // TipDetailFragment.tipToBundle builds from the tip.
            analyticsTracker.trackEvent("EFFICIENCY_TIP_DETAIL", TipDetailFragment.tipToBundle(tip));
        }
    }

    @Override
    public void onShareClick(DemoData tip) {
        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
        CoordinatorLayout container = (CoordinatorLayout) fragment.findCachedView(R.id.container);
        SnackbarHelper.Companion.show$default(companion, container, ChooserUtils.concat("Add to Goal: ", tip.shortText),
                0, null, null, null, null, 0, 252);
    }
}
