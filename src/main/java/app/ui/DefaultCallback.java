/*
 * No-op callback that onResume passes to checkMinAppVersion for a deferred check; a valid version
 * triggers no further action.
 */
package app.ui;

import runtime.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultCallback extends Lambda implements Function0 {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public DefaultCallback() {
        super(0);
    }
}
