/*
 * Retry callback for the no-connection dialog on the efficiency applications screen. On retry it
 * reloads the application list only when the failed request's category is "GET_EFFICIENCY". Any
 * other category is ignored, including null, because areEqual compares null without throwing.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class GoalActionHandler implements NoConnectionDialogFragment.RetryListener {
    public final ApiError result;
    public final EfficiencyApplicationFragment fragment;

    public GoalActionHandler(ApiError apiError, EfficiencyApplicationFragment efficiencyApplicationFragment) {
        this.result = apiError;
        this.fragment = efficiencyApplicationFragment;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        String str = this.result.category;
        if (Intrinsics.areEqual(str, "GET_EFFICIENCY")) {
            EfficiencyApplicationFragment efficiencyApplicationFragment = this.fragment;
            int i = EfficiencyApplicationFragment.NONE;
            efficiencyApplicationFragment.loadApplications();
        }
    }
}
