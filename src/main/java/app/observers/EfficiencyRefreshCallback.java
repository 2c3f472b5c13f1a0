/*
 * Retry hook for a no-connection dialog on the home report: it repeats the efficiency report
 * request only when the failed call's category matches the one loadEfficiencyReport sends.
 */
package app.observers;

import app.apierror.ApiError;

import app.maintenance2.NoConnectionDialog;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class EfficiencyRefreshCallback implements NoConnectionDialog.RetryCallback {
    public final MyHomeReportFragment fragment;
    public final ApiError result;

    public EfficiencyRefreshCallback(MyHomeReportFragment fragment, ApiError result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        MyHomeReportFragment myHomeReportFragment = this.fragment;
        String str = this.result.category;
        // Throws if no fragment was given; any other category is ignored.
        Objects.requireNonNull(myHomeReportFragment);
        if (Intrinsics.areEqual(str, "GET_ENERGY_EFFICIENCY_REPORT")) {
            myHomeReportFragment.loadEfficiencyReport();
        }
    }
}
