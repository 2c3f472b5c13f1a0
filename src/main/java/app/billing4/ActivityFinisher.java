/*
 * Confirmation listener that finishes the activity hosting the given budget fragment, and does
 * nothing when the fragment has no activity because it is detached.
 */
package app.billing4;

import android.app.Activity;

import app.data.OnConfirmListener;

/**
 * Closes the hosting activity on confirmation.
 */
public final class ActivityFinisher implements OnConfirmListener {
    public final BudgetMyBillFragment fragment;

    public ActivityFinisher(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
