package app.dashboard.tiles;

import functions.Function0;
import lambdas.LambdaBase;

public final class GoalItemModuleFactory extends LambdaBase implements Function0 {
    public static final GoalItemModuleFactory INSTANCE = new GoalItemModuleFactory();

    public GoalItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EfficiencyGoalDelegate.GoalItemModule();
    }
}
