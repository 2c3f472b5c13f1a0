/*
 * One click listener serves two hosts, and mode picks which. Mode 0 casts target to
 * MailingAddressFragment and reruns its API-result handling for the error's category. Any other
 * mode casts target to SplashActivity and requests that category's data again. The cast follows
 * the mode, so a target of the wrong type throws ClassCastException on click.
 */
package app.linkedaccounts2;

import android.view.View;

import app.apierror.ApiError;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ApiErrorRetryListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final ApiError data;

    public ApiErrorRetryListener(Object target, ApiError data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                MailingAddressFragment fragment = (MailingAddressFragment) this.target;
                ApiError error = this.data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleApiResult(error.category);
                return;
            }
            default: {
                SplashActivity activity = (SplashActivity) this.target;
                ApiError error = this.data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String category = error.category;
                // The splash path needs a non-null category and throws here otherwise.
                Intrinsics.checkNotNull(category);
                activity.requestApiData(category);
                return;
            }
        }
    }
}
