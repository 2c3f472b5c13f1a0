package app.demandresponse;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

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
            goal += amount(tip.savingValue);
        }
        fragment.savingTips = tips;
        fragment.goalAmount = goal;
        fragment.savedAmount = response.savingSummary != null ? amount(response.savingSummary.saving) : 0.0;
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

    /** A tip's saving value or the saved amount as a number; blank or unreadable counts as 0. */
    private static double amount(String value) {
        try {
            return value == null || value.trim().isEmpty() ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
