/*
 * Handles actions from tip rows on behalf of a TipsHostFragment. onAddToGoalClick sends an
 * "EFFICIENCY_TIP_DETAIL" event through the host's fragment communication listener, with the tip
 * packed by TipDetailFragment.tipToBundle. onViewDetailClick does nothing, and onShareClick shows
 * a snackbar on the host's container view.
 */
package app.demandresponse;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.nisource.R;

import account.session.SnackbarHelper;
import app.address.ChooserUtils;
import app.dashboard.tiles.EfficiencyTipAdapter;
import app.energy.data.DemoData;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import analytics.AnalyticsTracker;

public final class TipActionHandler implements EfficiencyTipAdapter.Listener {

    public final TipsHostFragment fragment;

    public TipActionHandler(TipsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddToGoalClick(DemoData tip) {
        BaseFragment baseFragment =this.fragment;
        int DEFAULT = TipsHostFragment.DEFAULT_INDEX;
        AnalyticsTracker fragmentCommListener = baseFragment.getFragmentCommListener();
        // Nothing happens when the host has no communication listener attached.
        if (fragmentCommListener != null) {
            fragmentCommListener.track("EFFICIENCY_TIP_DETAIL", TipDetailFragment.tipToBundle(tip));
        }
    }

    @Override
    public void onViewDetailClick(DemoData tip) {
    }

    @Override
    public void onShareClick(DemoData tip) {

        SnackbarHelper.Companion companion = SnackbarHelper.Companion;

        final CoordinatorLayout container_ = (CoordinatorLayout) this.fragment.findView(R.id.container);
        // Throws if the host's view holds no container view, for example when called before that
        // view exists.
        Intrinsics.checkNotNullExpressionValue(container_, "container");
        SnackbarHelper.Companion.showOnView$default(companion, container_, ChooserUtils.concatStrings("Add to Goal: ", tip.shortText), 0, null, null, null, null, 0, 252);
    }
}
