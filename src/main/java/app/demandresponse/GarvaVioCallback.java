/*
 * Handles the enrol action of a ways-to-save item: category "1" items go to
 * WaysToSaveItemsFragment.loadItemWithRegion, and all others open a dynamic form module with the
 * promotion's id and title.
 */
package app.demandresponse;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.energy.data.PromotionDetail;
import app.helper.AppHelper;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GarvaVioCallback implements WaysToSaveItemAdapter.EnrollListener {
    public final WaysToSaveItemsFragment owner;

    public GarvaVioCallback(WaysToSaveItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEnroll(PromotionDetail promotionDetail) {
        // getCategoryId must not return null, because equals is called on its result.
        if (promotionDetail.getCategoryId().equals("1")) {
            WaysToSaveItemsFragment.loadItemWithRegion(owner, promotionDetail);
        } else {
            GarvaVioActivity.Companion companion = GarvaVioActivity.Companion;
            // Form type "3" is used only when the owner's current tab has ordinal 1; every other
            // tab gives "4".
            String formType = owner.currentTab.ordinal() != 1 ? "4" : "3";
            String title = promotionDetail.getTitle();
            Bundle bundle = GarvaVioActivity.Companion.createArguments(companion, "", "", false, null, promotionDetail.getPromotionId(), formType, 0, title, 76);
            AppHelper third = AppHelper.third;
            FragmentActivity activity = owner.getActivity();
            // Throws when the owner is detached from its activity.
            Intrinsics.checkNotNull(activity);
            third.navigateToModule(activity, "DYNAMIC_FORM_CONNECT_ME", bundle);
        }
    }
}
