/*
 * Bridges dialog buttons to the review fragment: closing finishes its host activity, and
 * continuing forwards to the fragment's review callback. Each does nothing when the activity or
 * callback is null.
 */
package app.billing4;

import android.app.Activity;

import dialogs.DialogHost;

public final class AutoPayCallbackAdapter implements DialogHost {

    public final ReviewAutoPayDetailsFragment fragment;

    public AutoPayCallbackAdapter(ReviewAutoPayDetailsFragment reviewAutoPayDetailsFragment) {
        this.fragment = reviewAutoPayDetailsFragment;
    }

    @Override
    public void onClose() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onContinue() {
        // The callback is read at click time, so one set on the fragment after this adapter was
        // built is still used.
        ReviewAutoPayDetailsFragment.ReviewCallback callback = this.fragment.reviewCallback;
        if (callback != null) {
            callback.onReviewComplete();
        }
    }
}
