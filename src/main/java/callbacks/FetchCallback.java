package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

import remoteconfig.FirebaseRemoteConfigSource;

/**
 * Reports the end of a remote-config fetch to the caller's callback: true when it succeeded.
 */
public final class FetchCallback implements OnCompleteListener {
    public final FirebaseRemoteConfigSource source;
    public final Function1 callback;

    public FetchCallback(FirebaseRemoteConfigSource source, Function1 callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        this.callback.invoke(task.isSuccessful());
    }
}
