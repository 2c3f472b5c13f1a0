/*
 * Observes two of the payment view model's streams for the current-bill fragment, with the branch
 * picked by the constructor's type. Type 0 ignores the value and rebuilds the bill list. Any other
 * type receives an ApiError, dismisses the progress dialog and routes the error by code and
 * category. Depending on the route it shows a retry snackbar, opens a no-connection dialog,
 * re-requests the bill view or shows an error toast.
 */
package app.billing4;

import app.actions.ActionClickListener;
import androidx.fragment.app.FragmentActivity;
import app.apierror.ApiError;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import account.session.SnackbarHelper;
import kotlin.jvm.internal.Intrinsics;
import app.payment.BillDetailsResponse;

public final class BillFragmentObserver implements androidx.lifecycle.Observer {
    /**
     * 0 for the billing popup details stream, any other value for API errors, matching the two
     * registrations in CurrentBillFragment.setObservers.
     */
    public final int type;
    public final CurrentBillFragment fragment;

    public BillFragmentObserver(CurrentBillFragment currentBillFragment, int type) {
        this.type = type;
        this.fragment = currentBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                {
                    CurrentBillFragment currentBillFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(currentBillFragment, "this$0");
                    // Only the rebuild is triggered; the delivered popup details are not read.
                    currentBillFragment.updateBillList();
                    return;
                }
            default:
                {
                    CurrentBillFragment currentBillFragment2 = this.fragment;
                    ApiError apiError = (ApiError) obj;
                    Intrinsics.checkNotNullParameter(currentBillFragment2, "this$0");
                    currentBillFragment2.dismissDialog();
                    // Routing: codes 102 and 103 show a snackbar with a Retry action, and 105
                    // opens the no-connection dialog. For any other code, category IL-CX_064 calls
                    // trackBillView and everything else shows a toast with the error message.
                    int code = apiError.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (Intrinsics.areEqual(apiError.category, "IL-CX_064")) {
                                currentBillFragment2.trackBillView();
                                return;
                            } else {
                                currentBillFragment2.showErrorToast(apiError.message);
                                return;
                            }
                        } else {
                            currentBillFragment2.showNoConnectionDialog(new CancelableFragment(currentBillFragment2, apiError));
                            return;
                        }
                    } else {
                        // The snackbar needs the host activity; when the fragment is detached
                        // nothing is shown for these codes.
                        FragmentActivity activity = currentBillFragment2.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = apiError.message;
                            // The Retry label is read from the application context, not from the
                            // activity.
                            String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, retry, new ActionClickListener(currentBillFragment2, apiError, 5), null, null, 0, 224);
                            return;
                        }
                        return;
                    }
                }
        }
    }
}
