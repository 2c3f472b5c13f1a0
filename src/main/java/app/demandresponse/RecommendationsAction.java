/*
 * Retry listener for the no-connection dialog that fetches recommendations again on
 * EfficiencyRecommendationFragment.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendationsAction implements NoConnectionDialogFragment.RetryListener {
    public final EfficiencyRecommendationFragment target;
    public final ApiError request;

    public RecommendationsAction(EfficiencyRecommendationFragment target, ApiError request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public void onRetry() {
        EfficiencyRecommendationFragment target = this.target;
        String category = request.category;
        // Only a failed request of category RECOMMENDATIONS is retried; any other category,
        // including null, leaves the retry without effect.
        if (Intrinsics.areEqual(category, "RECOMMENDATIONS")) {
            target.fetchRecommendations();
        }
    }
}
