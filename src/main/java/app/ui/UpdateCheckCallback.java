/*
 * No-op callback that BaseActivity.onCreate passes to checkMinAppVersion; when no update is
 * required, nothing further happens.
 */
package app.ui;

import runtime.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateCheckCallback extends Lambda implements Function0 {
    public static final UpdateCheckCallback INSTANCE = new UpdateCheckCallback();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public UpdateCheckCallback() {
        super(0);
    }
}
