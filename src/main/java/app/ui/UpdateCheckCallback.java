package app.ui;

import runtime.Unit;
import functions.Function0;
import lambdas.LambdaBase;

/**
 * No-op passed to checkMinAppVersion from onCreate. It returns Unit and has no effects.
 */
public final class UpdateCheckCallback extends LambdaBase implements Function0 {
    public static final UpdateCheckCallback INSTANCE = new UpdateCheckCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public UpdateCheckCallback() {
        super(0);
    }
}
