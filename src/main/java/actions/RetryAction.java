package actions;

import android.view.View;

import app.apierror.ApiError;
import app.billing4.BillingHistoryFragment;

/**
 * The retry button of an error snackbar: it runs the failed request again on the screen that
 * showed the snackbar. mode says which screen owner is; the request is named by the error's
 * category.
 */
public final class RetryAction implements View.OnClickListener {

    public final Object owner;
    public final ApiError error;
    public final int mode;

    public RetryAction(Object owner, ApiError error, int mode) {
        this.owner = owner;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 5:
                // Billing history: its api-code handler reloads the pending payment or the bill
                // history, whichever request failed.
                ((BillingHistoryFragment) this.owner).handleApiCode(this.error.category);
                return;
            default:
                return;
        }
    }
}
