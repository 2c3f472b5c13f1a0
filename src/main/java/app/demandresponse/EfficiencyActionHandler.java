/*
 * Retry callback for the no-connection dialog on the ways-to-save detail screen. It holds the
 * failed ApiError and, on retry, calls the one fragment method that matches the error's category.
 * A null or unknown category does nothing. WaysToSaveObserver creates it for errors with code 105.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class EfficiencyActionHandler implements NoConnectionDialogFragment.RetryListener {
    public final ApiError result;
    public final WaysToSaveDetailFragment fragment;

    public EfficiencyActionHandler(ApiError apiError, WaysToSaveDetailFragment waysToSaveDetailFragment) {
        this.result = apiError;
        this.fragment = waysToSaveDetailFragment;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        // The category records which request failed and selects the call that is repeated.
        String str = this.result.category;
        // The null check is required because a switch on a null String throws
        // NullPointerException.
        if (str != null) {
            // A String switch compares with equals, so a category must match a case label exactly,
            // including case, or it falls to default and nothing is retried.
            switch (str) {
                case "LIKE_EFFICIENCY": {
                    WaysToSaveDetailFragment waysToSaveDetailFragment4 = this.fragment;
                    int i4 = WaysToSaveDetailFragment.DEFAULT_ID;
                    waysToSaveDetailFragment4.addSavingsTip();
                    break;
                }
                case "UNENROLL_EFFICIENCY": {
                    WaysToSaveDetailFragment waysToSaveDetailFragment2 = this.fragment;
                    int i2 = WaysToSaveDetailFragment.DEFAULT_ID;
                    waysToSaveDetailFragment2.unenrollProgram();
                    break;
                }
                case "VIEW_EFFICIENCY": {
                    WaysToSaveDetailFragment waysToSaveDetailFragment3 = this.fragment;
                    int i3 = WaysToSaveDetailFragment.DEFAULT_ID;
                    waysToSaveDetailFragment3.trackViewSavingTip();
                    break;
                }
                case "ADD_SAVING_TIP": {
                    WaysToSaveDetailFragment waysToSaveDetailFragment = this.fragment;
                    int i = WaysToSaveDetailFragment.DEFAULT_ID;
                    waysToSaveDetailFragment.enrollProgram();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
