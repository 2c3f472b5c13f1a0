/*
 * No-op callback that RemoteConfigListener passes to checkMinAppVersion, so a valid version after
 * a config update leads to no further action.
 */
package app.ui;

import runtime.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigRefreshCallback extends Lambda implements Function0 {
    public static final ConfigRefreshCallback INSTANCE = new ConfigRefreshCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public ConfigRefreshCallback() {
        super(0);
    }
}
