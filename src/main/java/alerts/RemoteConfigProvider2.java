package alerts;

import b6.lb_2;

import k6.v2_2;
import k6.w2_2;
import k6.x2_2;

import app.data.OnConfirmListener;

/**
 * Single shared instance; confirming has no effect.
 */
public final class RemoteConfigProvider2 implements OnConfirmListener, v2_2 {
    public static final RemoteConfigProvider2 INSTANCE = new RemoteConfigProvider2();

    @Override
    public Object zza() {
        w2_2 flags = x2_2.b;
        return lb_2.r.zza().zzc();
    }

    @Override
    public void onConfirm() {}
}
