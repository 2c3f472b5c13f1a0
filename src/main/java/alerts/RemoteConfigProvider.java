package alerts;

import b6.u9_2;
import k6.v2_2;
import k6.w2_2;
import k6.x2_2;
import app.data.OnConfirmListener;

/**
 * Shared instance that supplies a value from the provider in {@code b6} and ignores confirmations.
 */
public final class RemoteConfigProvider implements OnConfirmListener, v2_2 {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    /**
     * The value is fetched anew on each call; nothing is cached here.
     */
    @Override
    public Object zza() {
        w2_2 config = x2_2.b;
        return u9_2.r.zza().l();
    }

    /**
     * Confirmation does nothing.
     */
    @Override
    public void onConfirm() {
    }
}
