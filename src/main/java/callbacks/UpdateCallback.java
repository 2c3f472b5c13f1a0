package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;

import java.util.ArrayList;

import remoteconfig.FirebaseRemoteConfigSource;
import remoteconfig.RemoteConfigSource;

/**
 * Runs when the activation that follows a realtime config update completes: every keys listener
 * of the source hears which keys the update changed (mode 2). A failed activation tells no one.
 */
public final class UpdateCallback implements OnCompleteListener {
    public final FirebaseRemoteConfigSource source;
    public final ConfigUpdate configUpdate;
    public final int mode;

    public UpdateCallback(FirebaseRemoteConfigSource source, ConfigUpdate configUpdate, int mode) {
        this.source = source;
        this.configUpdate = configUpdate;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        for (RemoteConfigSource.KeysUpdateListener listener : new ArrayList<>(this.source.listeners)) {
            listener.onKeysUpdated(this.configUpdate.getUpdatedKeys());
        }
    }
}
