package app.retry;

import android.view.View;

import app.apierror.ApiError;
import app.billing4.AddressSearchRetry;
import app.billing4.BillingQueryFragment;
import app.billing4.BudgetActionCallback;
import app.billing4.BudgetMyBillFragment;
import app.locationsearch.LocationActionListener;
import app.locationsearch.PaymentLocationFragment;
import app.servicerequest.TrackDetailFragment;
import servicerequest.TrackDetailRetryListener;

/**
 * Retry action of an error snackbar: repeats, for the owner screen picked by mode, the request
 * named by the failed request's category, exactly as the no-connection dialog of that screen does.
 */
public final class RetryClickHandler implements View.OnClickListener {
    public final Object owner;
    public final Object error;
    public final int mode;

    public RetryClickHandler(Object owner, Object error, int mode) {
        this.owner = owner;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ApiError apiError = (ApiError) this.error;
        switch (this.mode) {
            case 4:
                new BudgetActionCallback((BudgetMyBillFragment) this.owner, apiError).onRetry();
                return;
            case 6:
                new AddressSearchRetry((BillingQueryFragment) this.owner, apiError).onRetry();
                return;
            case 11:
                new LocationActionListener((PaymentLocationFragment) this.owner, apiError).onRetry();
                return;
            default:
                // 28: the track-request detail screen reloads its details.
                new TrackDetailRetryListener((TrackDetailFragment) this.owner, apiError).onRetry();
        }
    }
}
