/*
 * Retry listener for the no-connection dialog that repeats the efficiency rank fetch on
 * EfficiencyRankFragment.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EfficiencyRankAction implements NoConnectionDialogFragment.RetryListener {
    public final EfficiencyRankFragment target;
    public final ApiError request;

    public EfficiencyRankAction(EfficiencyRankFragment target, ApiError request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public void onRetry() {
        EfficiencyRankFragment target = this.target;
        String category = request.category;
        // Only a failed request of category GetEfficiencyRank triggers a new fetch; any other
        // category, including null, leaves the retry without effect.
        if (Intrinsics.areEqual(category, "GetEfficiencyRank")) {
            target.fetchEfficiencyRank();
        }
    }
}
