/*
 * Injects the host activity's dependencies through its generated component when its context first
 * becomes available.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityContextListener implements OnContextAvailableListener {
    public final InjectedActivity host;

    public ActivityContextListener(InjectedActivity injectedActivity) {
        this.host = injectedActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        InjectedActivity injectedActivity = this.host;
        // Setting the flag first makes any later callback skip injection; the host must be a
        // BaseActivity.
        if (!injectedActivity.injected) {
            injectedActivity.injected = true;
            ((ActivityCallback) injectedActivity.generatedComponent()).injectBaseActivity((BaseActivity) injectedActivity);
        }
    }
}
