/*
 * Retry callback for the no-connection dialog: onRetry passes the failed ApiError's category to
 * the fragment's dispatchRequest, which then re-runs the matching footprint load or search.
 */
package app.footprint;

import dialog.NoConnectionDialogFragment;

import app.apierror.ApiError;

public final class FootPrintActionListener implements NoConnectionDialogFragment.RetryListener {

    public final FootPrintFragment fragment;
    public final ApiError request;

    public FootPrintActionListener(FootPrintFragment fragment, ApiError request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onRetry() {
        FootPrintFragment target = this.fragment;
        String category = request.category;
        target.dispatchRequest(category);
    }

}
