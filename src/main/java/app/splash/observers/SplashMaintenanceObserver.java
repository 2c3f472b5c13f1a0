/*
 * A splash LiveData observer whose constructor selector picks the reaction: 0 opens the login
 * screen, and any other value requests the maintenance status. The observed value is never read.
 */
package app.splash.observers;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SplashMaintenanceObserver implements Observer {
    public final int selector;
    public final SplashActivity activity;

    public SplashMaintenanceObserver(SplashActivity splashActivity, int selector) {
        this.selector = selector;
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (selector) {
            case 0:

                SplashActivity splashActivity = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity, "this$0");
                splashActivity.openLoginScreen();
                return;
            // Every selector other than 0 lands here, not only 1.
            default:

                SplashActivity splashActivity2 = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity2, "this$0");
                splashActivity2.requestApiData("GET_MAINTENANCE_TAG");
                return;
        }
    }
}
