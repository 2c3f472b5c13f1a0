package app.common;

import android.view.View;

import app.apierror.ApiError;
import app.paybill2.PayBillFragment;

/**
 * Retry action of the snackbar shown for a failed pay-bill request: the request named by the
 * error's category is sent again. The mode is the one its caller chose.
 */
public final class RetryActionListener implements View.OnClickListener {
    public final Object owner;
    public final ApiError error;
    public final int mode;

    public RetryActionListener(Object owner, ApiError error, int mode) {
        this.owner = owner;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((PayBillFragment) owner).handleAction(error.category);
    }
}
