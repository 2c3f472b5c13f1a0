package app.dashboard.tiles;

import functions.Function0;
import lambdas.LambdaBase;

public final class GoalHeaderModuleFactory extends LambdaBase implements Function0 {
    public static final GoalHeaderModuleFactory INSTANCE = new GoalHeaderModuleFactory();

    public GoalHeaderModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GoalHeaderDelegate.GoalHeaderModule();
    }
}
