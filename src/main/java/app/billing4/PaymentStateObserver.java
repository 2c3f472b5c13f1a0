/*
 * Watches billing-history data for the owning fragment and takes one of two roles chosen by kind.
 * Kind 0 receives the scheduled payment info. Any other kind receives an ApiError. Both roles hide
 * the loader before they update the screen. An error is routed by its code: 102 or 103 shows a
 * snackbar with a retry action, 105 shows the no-connection dialog, and errorCode "IL-CX_043" is
 * treated as meaning there is no pending payment. Any other error shows its message.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import actions.RetryAction;
import app.apierror.ApiError;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import app.payment.ScheduledPaymentInfo;
import account.session.SnackbarHelper;

public final class PaymentStateObserver implements Observer<Object> {
    public final int kind;
    public final BillingHistoryFragment owner;

    public PaymentStateObserver(BillingHistoryFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    BillingHistoryFragment owner = this.owner;
                    ScheduledPaymentInfo paymentInfo = (ScheduledPaymentInfo) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.hideLoader();
                    // Stores the payment before refreshContent, so the refreshed content uses the
                    // new value, which may be null.
                    owner.pendingPayment = paymentInfo;
                    owner.refreshContent();
                    return;
                }
            default:
                {
                    BillingHistoryFragment owner = this.owner;
                    ApiError error = (ApiError) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.hideLoader();
                    int statusCode = error.code;
                    // The errorCode check is only reached when the code is not 102, 103 or 105.
                    // For example, code 104 with "IL-CX_043" clears the pending payment, while
                    // code 102 with the same errorCode shows the retry snackbar.
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (Intrinsics.areEqual(error.errorCode, "IL-CX_043")) {
                                owner.pendingPayment = null;
                                owner.refreshContent();
                            } else {
                                owner.showError(error.message);
                            }
                        } else {
                            // The callback is built with the fragment and the error that caused
                            // the dialog.
                            owner.showNoConnectionDialog(new ApiErrorCallback(owner, error));
                        }
                    } else {
                        // Without an attached activity no snackbar is shown, although the loader
                        // has already been hidden.
                        FragmentActivity activity = owner.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                            String message = error.message;
                            // The retry label is read from the application-wide resources, not
                            // from the fragment's context.
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            companion.showOnActivity(activity, message, -2, string, new RetryAction(owner, error, 5), null, null, 2);
                        }
                    }
                    return;
                }
        }
    }

}
