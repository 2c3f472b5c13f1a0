/*
 * Reacts to splash-screen LiveData changes, with the selector fixed at construction choosing the
 * behavior: 0 rechecks routing, 1 opens the login screen, and any other value treats the change as
 * an ApiError. For an error it dismisses the dialog and branches on the code, then on the request
 * category. Codes 102 and 103 show an indefinite snackbar with a retry action, and 105 shows the
 * no-connection dialog. Other failures either move startup on to another request or show the
 * generic error.
 */
package app.splash.observers;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import app.account2.CalendarEvent;
import app.apierror.ApiError;
import app.linkedaccounts2.ApiErrorRetryListener;
import app.query.QueryTask;
import app.ui.BaseActivity;

import account.session.SnackbarHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

public final class SplashErrorObserver implements Observer {
    public final int selector;
    public final SplashActivity activity;

    public SplashErrorObserver(SplashActivity splashActivity, int selector) {
        this.selector = selector;
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // One class serves as three distinct observers; each instance always takes the same
        // branch.
        switch (selector) {
            case 0:

                SplashActivity splashActivity = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity, "this$0");
                splashActivity.checkRoutingStatus();
                return;
            case 1:

                SplashActivity splashActivity2 = activity;
                Intrinsics.checkNotNullParameter((Object) splashActivity2, "this$0");
                splashActivity2.openLoginScreen();
                return;
            default:

                SplashActivity splashActivity3 = activity;
                // The observed value must be an ApiError; any other type throws
                // ClassCastException.
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkNotNullParameter((Object) splashActivity3, "this$0");
                splashActivity3.dismissDialog();
                int code = apiError.code;
                // Codes 102 and 103 fall through to the snackbar at the end, and 105 opens the
                // no-connection dialog. All other codes are routed by category.
                if (code != 102) {
                    if (code != 103) {
                        if (code != 105) {
                            // A failed maintenance check does not block startup; it goes straight
                            // to login.
                            if (Intrinsics.areEqual(apiError.category, "GET_MAINTENANCE_TAG")) {
                                splashActivity3.openLoginScreen();
                                return;
                            } else if (Intrinsics.areEqual(apiError.category, "GET_HIDE_SHOW_TAG") && apiError.code == 409) {
                                splashActivity3.requestApiData("GET_BANNER_MESSAGE");
                                return;
                            } else if (Intrinsics.areEqual(apiError.category, "GET_BANNER_MESSAGE")) {
                                // Run the clear task on a worker thread and continue once it ends
                                QueryTask clearTask = QueryTask.clearTask;
                                // future.get blocks the worker thread until the task ends. Failures are
                                // only logged, so the maintenance request below is issued either
                                // way.
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                // The waiting task is queued on the same single-thread executor,
                                // so it starts only after the clear task has finished. future.get
                                // then only collects that task's result or failure.
                                final Future future = service.submit(clearTask);
                                service.execute(() -> {
                                    try {
                                        future.get();
                                    } catch (InterruptedException e) {
                                        ErrorLogger.log(e);
                                    } catch (ExecutionException e) {
                                        ErrorLogger.log(e);
                                    }
                                    // The next request is posted to the UI thread because this
                                    // lambda runs on the worker.
                                    splashActivity3.runOnUiThread(() -> splashActivity3.requestApiData("GET_MAINTENANCE_TAG"));
                                });
                                // shutdown does not wait; the two queued tasks still run, and the
                                // thread ends after them.
                                service.shutdown();
                                return;
                            } else {
                                // Any remaining category shows the generic error display for this
                                // failure.
                                BaseActivity.showError(splashActivity3, apiError, false, 2, null);
                                return;
                            }
                        } else {
                            // The listener keeps the failed error, so a retry repeats that error's
                            // category.
                            splashActivity3.showNoConnectionDialog(new SplashRetryListener(splashActivity3, apiError));
                            return;
                        }
                    }
                }
                SnackbarHelper.Companion companion = SnackbarHelper.companion;
                String str = apiError.message;
                // The retry label is read through the global application context, not the
                // activity.
                String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                // The snackbar stays until it is dismissed, and its retry action goes to
                // ApiErrorRetryListener with this error.
                SnackbarHelper.Companion.showOnActivity(companion, splashActivity3, str, Snackbar.LENGTH_INDEFINITE, string, new ApiErrorRetryListener(splashActivity3, apiError, 1), null, null, 0, 224);
                return;
        }
    }
}
