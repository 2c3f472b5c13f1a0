/*
 * Implements the goal-item click listener with an empty handler, so detail clicks on goals are
 * ignored.
 */
package app.demandresponse;

import app.dashboard.tiles.EfficiencyGoalDelegate;
import app.energy.data.AnnualGoal;

public final class NoOpResultListener implements EfficiencyGoalDelegate.GoalItemClickListener {
    @Override
    public void onViewDetailClick(final AnnualGoal goal) {
    }
}
