/*
 * Click handler for the unenroll screen, where type picks the action: 0 opens the budget plan
 * enrollment module through AppHelper, and any other value shows a fixed alert explaining the
 * monthly budget amount.
 */
package app.elnelio;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.BaseFragment;

import app.helper.AppHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PlanInfoClickListener implements View.OnClickListener {
    public final int type;
    public final ElneLioUnenrollFragment host;

    public PlanInfoClickListener(ElneLioUnenrollFragment elneLioUnenrollFragment, int i) {
        this.type = i;
        this.host = elneLioUnenrollFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.host;
                int i = ElneLioUnenrollFragment.CODE_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppHelper appHelper = AppHelper.third;
                FragmentActivity activity = fragment.getActivity();
                // Throws when the fragment is detached, because navigation needs an activity.
                Intrinsics.checkNotNull(activity);
                // The module key "BUDGET_PLAN_ENROLLMENT" matches the key the enrollment fragment
                // passes to its review screen.
                appHelper.navigateToModule(activity, "BUDGET_PLAN_ENROLLMENT", null);
                return;
            default:
                BaseFragment baseFragment = this.host;
                int i2 = ElneLioUnenrollFragment.CODE_NONE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.showErrorAlert("Monthly Budget Amount is the amount due each month while you\u2019re on the Budget Plan. It's calculated by reviewing the usage history at your address, 30-year average weather, and the present and estimated cost of the product.");
                return;
        }
    }
}
