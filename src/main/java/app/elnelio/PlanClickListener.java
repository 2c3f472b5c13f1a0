package app.elnelio;

import android.view.View;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import budget.ElneLio;

/**
 * Selects the tapped plan row of the budget plan step and unselects the other one; the plan shown
 * in that row becomes the step's selected plan.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final ElneLioStep1Fragment fragment;
    public final int kind;

    public PlanClickListener(ElneLioStep1Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        View planOne = fragment.findViewCached(R.id.clMonthPlanOne);
        View planTwo = fragment.findViewCached(R.id.clMonthPlanTwo);
        boolean firstTapped = view == planOne;
        if (planOne != null) {
            planOne.setSelected(firstTapped);
            fragment.setPlanSelected(planOne);
        }
        if (planTwo != null) {
            planTwo.setSelected(!firstTapped);
            fragment.setPlanSelected(planTwo);
        }
        ArrayList<ElneLio> plans = fragment.budgetPlans;
        int index = firstTapped ? 0 : 1;
        if (plans.size() > index) {
            fragment.selectedPlan = plans.get(index);
        }
    }
}
