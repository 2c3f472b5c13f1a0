package app.ui;

import androidx.lifecycle.Observer;

import notifications.ConnectivityChecker;

/**
 * Result of sending (or deleting) the push token: once the server has taken it, the screen's
 * remembered notification state (isTablet) is brought up to date, so onResume does not send the
 * token again until the setting changes.
 */
public final class PushResultObserver implements Observer<Object> {
    public final BaseActivity activity;

    public PushResultObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        if (Boolean.TRUE.equals(result)) {
            activity.isTablet = new ConnectivityChecker(activity).isEnabled();
        }
    }
}
