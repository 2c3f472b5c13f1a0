/*
 * Retry handler for the enrollment flow's no-connection dialog: on retry it repeats either the
 * account lookup or the plan submission on the held fragment, choosing by the failed request's
 * error category.
 */
package app.elnelio;

import java.util.Objects;

import app.apierror.ApiError;

import dialog.NoConnectionDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmPlanCallback implements NoConnectionDialogFragment.RetryListener {
    public final ElneLioEnrollmentFragment fragment;
    public final ApiError paymentPlan;

    public ConfirmPlanCallback(ElneLioEnrollmentFragment elneLioEnrollmentFragment, ApiError apiError) {
        this.fragment = elneLioEnrollmentFragment;
        this.paymentPlan = apiError;
    }

    @Override // dialog.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        ElneLioEnrollmentFragment elneLioEnrollmentFragment = this.fragment;
        String str = this.paymentPlan.category;
        int i = ElneLioEnrollmentFragment.MODE_NONE;
        Objects.requireNonNull(elneLioEnrollmentFragment);
        // Only the exact category "IL-CX_063" re-runs loadCustomerAccount; any other category,
        // null included, resubmits the selected plan through submitElneLio.
        if (Intrinsics.areEqual(str, "IL-CX_063")) {
            elneLioEnrollmentFragment.loadCustomerAccount();
        } else {
            elneLioEnrollmentFragment.submitElneLio();
        }
    }
}
