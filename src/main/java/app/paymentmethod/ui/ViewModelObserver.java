/*
 * LiveData observer for AddPaymentMethodFragment whose mode sets the meaning of the emitted value.
 * Mode 0 ignores the value, dismisses the fragment's dialog and runs its pending step. Any other
 * mode takes an ApiError, dismisses the dialog and picks a response by error code and category.
 */
package app.paymentmethod.ui;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.SnackbarHelper;
import app.actions.ActionClickListener;
import app.apierror.ApiError;
import app.payment2.TimedValue;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class ViewModelObserver implements Observer {
    public final int mode;
    public final AddPaymentMethodFragment fragment;

    public ViewModelObserver(AddPaymentMethodFragment addPaymentMethodFragment, int mode) {
        this.mode = mode;
        this.fragment = addPaymentMethodFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                AddPaymentMethodFragment addPaymentMethodFragment = this.fragment;
                Intrinsics.checkNotNullParameter(addPaymentMethodFragment, "this$0");
                addPaymentMethodFragment.dismissDialog();
                addPaymentMethodFragment.dispatchPendingStep();
                return;
            default:
                AddPaymentMethodFragment addPaymentMethodFragment2 = this.fragment;
                // The value must be a non-null ApiError. A null one fails when its code is read.
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkNotNullParameter(addPaymentMethodFragment2, "this$0");
                addPaymentMethodFragment2.dismissDialog();
                int errorCode = apiError.code;
                // Codes 102 and 103 show an indefinite snackbar labelled with the retry string,
                // whose action is ActionClickListener in mode 24. Code 105 shows the no-connection
                // dialog, whose retry reloads the profile. Code 400 in the CHECK_USER_EXISTENCE
                // category submits the new payment, and everything else shows the error message.
                if (!(errorCode == 102 || errorCode == 103)) {
                    if (errorCode != 105) {
                        // A 400 from this category leads to submitting the new payment instead of
                        // showing an error.
                        if (Intrinsics.areEqual(apiError.category, "CHECK_USER_EXISTENCE") && apiError.code == 400) {
                            addPaymentMethodFragment2.submitNewPayment();
                        } else {
                            addPaymentMethodFragment2.showError(apiError.message);
                        }
                    } else {
                        addPaymentMethodFragment2.showNoConnectionDialog(new ConfirmCallback(addPaymentMethodFragment2, apiError));
                    }
                } else {
                    FragmentActivity activity = addPaymentMethodFragment2.getActivity();
                    // Without an attached activity the snackbar is skipped and the error is not
                    // shown at all.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        String errorMessage = apiError.message;
                        String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, errorMessage, Snackbar.LENGTH_INDEFINITE, string, new ActionClickListener(addPaymentMethodFragment2, apiError, 24), null, null, 0, 224);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
