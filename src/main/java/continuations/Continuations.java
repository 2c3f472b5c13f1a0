package continuations;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Task continuations of the remote-config set-up.
 */
public final class Continuations {
    /**
     * After the defaults are stored, ends the chain with an empty successful result.
     */
    public static final SuccessContinuation SUCCESS_CONTINUATION = new SuccessContinuation<Object, Void>() {
        @Override
        public Task<Void> then(Object result) {
            return Tasks.forResult(null);
        }
    };

    private Continuations() {
    }
}
