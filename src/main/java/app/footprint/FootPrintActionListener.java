package app.footprint;

import app.maintenance2.NoConnectionDialog;

import app.apierror.ApiError;

public final class FootPrintActionListener implements NoConnectionDialog.RetryCallback {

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
        int mode = FootPrintFragment.DEFAULT_MODE;
        target.dispatchRequest(category);
    }

}
