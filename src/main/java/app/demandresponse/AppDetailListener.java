/*
 * Handles a tap on a promotion in the applications list. An external promotion opens its link in
 * the in-app browser, titled with the localized "my applications" string. Any other promotion is
 * put into a Bundle and handed to the fragment's communication listener, which navigates to the
 * application detail screen.
 */
package app.demandresponse;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.energy.data.PromotionDetail;
import analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class AppDetailListener implements MyApplicationAdapter.OnItemClickListener {
    public final EfficiencyApplicationFragment fragment;

    public AppDetailListener(EfficiencyApplicationFragment efficiencyApplicationFragment) {
        this.fragment = efficiencyApplicationFragment;
    }

    @Override // app.demandresponse.MyApplicationAdapter.OnItemClickListener
    public void onItemClick(PromotionDetail promotionDetail) {
        // External promotions return early, so the detail navigation below runs only for
        // promotions that are not external.
        if (promotionDetail.getExternal()) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
            FragmentActivity activity = this.fragment.getActivity();
            // Throws if the fragment has no activity, for example when it is detached, so a late
            // tap fails here instead of inside openUrl.
            Intrinsics.checkNotNull(activity);
            launcher.openUrl(activity, promotionDetail.getExternalLink(), this.fragment.getLocalizedString(R.string.ML_MY_APPLICATIONS), false);
            return;
        }
        Bundle bundle = new Bundle();
        // The promotion is stored under "WaysToSaveData"; the receiving screen has to read that
        // same key.
        bundle.putSerializable("WaysToSaveData", promotionDetail);
        EfficiencyApplicationFragment efficiencyApplicationFragment = this.fragment;
        int i2 = EfficiencyApplicationFragment.NONE;
        AnalyticsTracker fragmentCommListener = efficiencyApplicationFragment.getFragmentCommListener();
        // With no communication listener set, a tap on a non-external promotion does nothing.
        if (fragmentCommListener != null) {
            fragmentCommListener.navigate("EFFICIENCY_MY_APPLICATION_DETAIL", bundle);
        }
    }
}
