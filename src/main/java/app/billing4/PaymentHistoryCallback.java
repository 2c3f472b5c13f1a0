/*
 * Retry listener for a no-connection dialog: on retry it passes the stored ApiError's category
 * back to the payment history activity's handleEvent.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

public final class PaymentHistoryCallback implements NoConnectionDialogFragment.RetryListener {

        public final PaymentHistoryActivity activity;
        public final ApiError paymentItem;

        public PaymentHistoryCallback(PaymentHistoryActivity activity, ApiError paymentItem) {
            this.activity = activity;
            this.paymentItem = paymentItem;
        }

        @Override
        public void onRetry() {
            activity.handleEvent(paymentItem.category);
        }
    }
