package alerts;

import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.internal.measurement.zzhu;
import com.google.android.gms.internal.measurement.zzhs;
import app.data.OnConfirmListener;

/**
 * Shared instance that supplies a value from the provider in {@code b6} and ignores confirmations.
 */
public final class RemoteConfigProvider implements OnConfirmListener, zzhu {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    /**
     * The value is fetched anew on each call; nothing is cached here.
     */
    @Override
    public Object zza() {
        zzhs config = zzhs.b;
        return zzoj.r.zza().l();
    }

    /**
     * Confirmation does nothing.
     */
    @Override
    public void onConfirm() {
    }
}
