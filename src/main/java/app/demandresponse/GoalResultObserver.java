package app.demandresponse;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import account.session.StringHelpersKt;

import app.energy.data.BudgetMyBillItem;
import app.energy.data.PromotionResponse;

/**
 * Receives the annual goal (GET_GOAL) for WaysToSaveFragment: the saving tips the customer added make
 * up the goal (the sum of their yearly saving values), the summary says how much is saved so far. The
 * header amounts and the held tips are refreshed, then the selected tab's list is shown again.
 */
public final class GoalResultObserver implements Observer<Object> {
    public final WaysToSaveFragment fragment;

    public GoalResultObserver(WaysToSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object payload) {
        fragment.hideLoader();
        if (!(payload instanceof PromotionResponse) || fragment.getView() == null) {
            return;
        }
        PromotionResponse response = (PromotionResponse) payload;
        ArrayList<BudgetMyBillItem> tips = response.promotions != null ? response.promotions : new ArrayList<>();
        double goal = 0.0;
        for (BudgetMyBillItem tip : tips) {
            goal += StringHelpersKt.parseDoubleOr(tip.savingValue, 0.0);
        }
        fragment.savingTips = tips;
        fragment.goalAmount = goal;
        fragment.savedAmount = response.savingSummary != null ? StringHelpersKt.parseDoubleOr(response.savingSummary.saving, 0.0) : 0.0;
        fragment.remainingAmount = Math.max(0.0, goal - fragment.savedAmount);
        fragment.efficiencyItems.clear();
        fragment.efficiencyItems.add(new GoalHeader("Annual Goal", "$" + fragment.amountFormat.format(fragment.goalAmount)));
        fragment.efficiencyItems.add(new GoalHeader("Saved", "$" + fragment.amountFormat.format(fragment.savedAmount)));
        fragment.efficiencyItems.add(new GoalHeader("Remaining", "$" + fragment.amountFormat.format(fragment.remainingAmount)));
        if (fragment.selectedTab == TabType.TIP) {
            fragment.showTipsList();
        } else {
            fragment.showEnlistList();
        }
    }
}
