/*
 * Retry callback for the no-connection dialog: onRetry reissues the request named by the stored
 * error's category on the splash activity.
 */
package app.splash.observers;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashRetryListener implements NoConnectionDialog.RetryCallback {

    public final SplashActivity activity;
    public final ApiError failure;

    public SplashRetryListener(SplashActivity splashActivity, ApiError apiError) {
        this.activity = splashActivity;
        this.failure = apiError;
    }

    @Override
    public void onRetry() {
        SplashActivity splashActivity = activity;
        String str = failure.category;
        // A null category throws here, and no request is issued.
        Intrinsics.checkNotNull(str);
        splashActivity.requestApiData(str);
    }
}
