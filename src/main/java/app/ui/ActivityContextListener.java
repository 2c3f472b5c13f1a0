package app.ui;

import android.content.Context;

public class ActivityContextListener implements b.b_2 {
    public final InjectedActivity host;

    public ActivityContextListener(InjectedActivity injectedActivity) {
        this.host = injectedActivity;
    }

    @Override
    public void a(Context context) {
        InjectedActivity injectedActivity = this.host;
        // The flag keeps injection to a single run per activity.
        if (!injectedActivity.injected) {
            injectedActivity.injected = true;
            ((BaseActivityInjector) injectedActivity.c()).injectBaseActivity((BaseActivity) injectedActivity);
        }
    }
}
