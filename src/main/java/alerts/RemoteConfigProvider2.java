/*
 * Shared singleton serving two interfaces: onConfirm does nothing, and zza returns
 * zzpb.r.zza().zzc() on each call.
 */
package alerts;

import com.google.android.gms.internal.measurement.zzpb;

import com.google.android.gms.internal.measurement.zzhu;
import com.google.android.gms.internal.measurement.zzhs;

import app.data.OnConfirmListener;

public final class RemoteConfigProvider2 implements OnConfirmListener, zzhu {
    public static final RemoteConfigProvider2 INSTANCE = new RemoteConfigProvider2();

    @Override
    public Object zza() {
        zzhs flags = zzhs.b;
        return zzpb.r.zza().zzc();
    }

    @Override
    public void onConfirm() {}
}
