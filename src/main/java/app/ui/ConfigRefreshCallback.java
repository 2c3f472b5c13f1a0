package app.ui;

import runtime.Unit;
import functions.Function0;
import lambdas.LambdaBase;

/**
 * No-op passed to checkMinAppVersion when version keys change while the activity is resumed.
 */
public final class ConfigRefreshCallback extends LambdaBase implements Function0 {
    public static final ConfigRefreshCallback INSTANCE = new ConfigRefreshCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public ConfigRefreshCallback() {
        super(0);
    }
}
