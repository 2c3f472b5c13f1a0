package app.ui;

import runtime.Unit;
import functions.Function0;
import lambdas.LambdaBase;

/**
 * No-op passed to checkMinAppVersion from onResume for a deferred check.
 */
public final class DefaultCallback extends LambdaBase implements Function0 {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public DefaultCallback() {
        super(0);
    }
}
