/*
 * Drives the early splash steps from LiveData changes, with the constructor selector choosing the
 * step. 0 stores the received token pair and requests the master URL, and 1 requests the hide/show
 * setting. Any other value rechecks routing.
 */
package app.splash.observers;

import androidx.lifecycle.Observer;

import app.account2.TextPair;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class SplashTokenObserver implements Observer {
    public final int selector;
    public final SplashActivity activity;

    public SplashTokenObserver(SplashActivity splashActivity, int selector) {
        this.selector = selector;
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (selector) {
            case 0:
                SplashActivity splashActivity = activity;
                // The value must be a non-null TextPair; its first and second strings become the
                // prelogin token id and key.
                TextPair textPair = (TextPair) obj;
                Intrinsics.checkNotNullParameter((Object) splashActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(textPair, "it");
                // The pair is kept on the activity, and the preference writes below read it back
                // from there.
                splashActivity.appState = textPair;
                // Both keys are cleared and then rewritten from the new pair, so the stored id and
                // key always come from the same pair.
                PreferenceStore.remove("com.pelnelio.scm.PRELOGIN_TOKENID");
                PreferenceStore.remove("com.pelnelio.scm.PRELOGIN_TOKEN_KEY");
                PreferenceStore.put("com.pelnelio.scm.PRELOGIN_TOKENID", splashActivity.appState.first, null, 4);
                PreferenceStore.put("com.pelnelio.scm.PRELOGIN_TOKEN_KEY", splashActivity.appState.second, null, 4);
                // The master URL request starts only after both token values are stored.
                splashActivity.requestApiData("GET_MASTER_URL_TAG");
                return;
            case 1:

                SplashActivity splashActivity2 = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity2, "this$0");
                if (Intrinsics.areEqual("sampleutility", "sampleutility")) {
                    splashActivity2.requestApiData("GET_HIDE_SHOW_TAG");
                } else {
                    splashActivity2.requestApiData("GET_BANNER_MESSAGE");
                }
                return;
            default:

                // Every selector other than 0 and 1 rechecks routing.
                SplashActivity splashActivity3 = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity3, "this$0");
                splashActivity3.checkRoutingStatus();
                return;
        }
    }
}
