/*
 * Handles read more on a ways-to-save item: external promotions open their link in the in-app
 * browser, and others navigate to the detail screen with the promotion and the owner's tab title.
 */
package app.demandresponse;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import app.energy.data.PromotionDetail;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SaveDataCallback implements WaysToSaveItemAdapter.ReadMoreListener {
    public final WaysToSaveItemsFragment owner;

    public SaveDataCallback(WaysToSaveItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReadMore(PromotionDetail promotionDetail) {
        if (promotionDetail.GetExternal()) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
            FragmentActivity activity = owner.getActivity();
            // Throws when the owner has no activity.
            Intrinsics.checkNotNull(activity);
            String url = promotionDetail.GetExternalLink();
            launcher.openUrl(activity, url, WaysToSaveItemsFragment.getTabTitle(owner), false);
        } else {
            Bundle bundle = new Bundle();
            // The detail screen receives the promotion under WAYS_TO_SAVE_DATA and the owner's tab
            // title under LABEL_TEXT.
            bundle.putSerializable("WAYS_TO_SAVE_DATA", promotionDetail);
            bundle.putSerializable("LABEL_TEXT", WaysToSaveItemsFragment.getTabTitle(owner));
            AnalyticsTracker listener = owner.getFragmentCommListener();
            // With no listener, the click does nothing.
            if (listener != null) {
                listener.navigateTo("WAYS_TO_SAVE_DETAIL", bundle);
            }
        }
    }
}
