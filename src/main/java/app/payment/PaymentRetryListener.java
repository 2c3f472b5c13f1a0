package app.payment;

import android.view.View;

import app.apierror.ApiError;
import app.stopservice.AddressSearchDialogFragment;

/**
 * Retry action of an error snackbar: sends the failed request again, named by the error's
 * category. mode picks the screen; 7 is the address search dialog of the stop-service flow.
 */
public final class PaymentRetryListener implements View.OnClickListener {
    public final Object owner;
    public final ApiError error;
    public final int mode;

    public PaymentRetryListener(Object owner, ApiError error, int mode) {
        this.owner = owner;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 7:
                ((AddressSearchDialogFragment) this.owner).handleApiResponse(this.error.category);
                break;
            default:
                break;
        }
    }
}
