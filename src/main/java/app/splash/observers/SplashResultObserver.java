/*
 * A splash LiveData observer with two reactions chosen by the constructor selector. 0 rechecks the
 * routing status, and any other value moves startup on to the banner request. The observed value
 * is never read.
 */
package app.splash.observers;

import androidx.lifecycle.Observer;

import app.account2.UtilityConfig;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SplashResultObserver implements Observer {
    public final int selector;
    public final SplashActivity activity;

    public SplashResultObserver(SplashActivity splashActivity, int selector) {
        this.selector = selector;
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (selector) {
            case 0:

                SplashActivity splashActivity = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity, "this$0");
                splashActivity.checkRoutingStatus();
                return;
            // Every selector other than 0 takes this branch.
            default:

                SplashActivity splashActivity2 = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity2, "this$0");
                splashActivity2.requestApiData("GET_BANNER_MESSAGE");
                return;
        }
    }
}
