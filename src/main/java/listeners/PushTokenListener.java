package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelnelio.scm.module.login.view.LoginActivity;

import logging.ErrorLogger;
import prefs.PreferenceStore;

/**
 * Receives the result of a token request, chosen by mode. Mode 7 keeps the push token of a
 * successful request on the LoginActivity and in the setting KEY_PUSH_TOKEN (which the device
 * registration reads); a failed request is logged and leaves the token as it was.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final Object target;
    public final int mode;

    public PushTokenListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<String> task) {
        switch (this.mode) {
            case 7: {
                LoginActivity activity = (LoginActivity) this.target;
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    activity.pushToken = token != null ? token : "";
                    PreferenceStore.put("KEY_PUSH_TOKEN", activity.pushToken, null, 4);
                } else if (task.getException() != null) {
                    ErrorLogger.log(task.getException());
                }
                break;
            }
            default:
                break;
        }
    }
}
