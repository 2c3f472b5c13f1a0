package navigation;

import android.app.Activity;

import com.pelnelio.scm.application.GlobalAccess;

import dialog.NoConnectionDialogFragment;

/**
 * The action for a request refused because the session has ended: instead of retrying the
 * request it sends the user back to the login screen with the session-ended message.
 */
public final class SessionExpiredAction implements NoConnectionDialogFragment.RetryListener {

    public SessionExpiredAction() {
    }

    @Override
    public void onRetry() {
        GlobalAccess access = GlobalAccess.getInstance();
        if (access != null) {
            Activity activity = access.getCurrentActivity();
            access.redirectToLogin(activity, true);
        }
    }
}
