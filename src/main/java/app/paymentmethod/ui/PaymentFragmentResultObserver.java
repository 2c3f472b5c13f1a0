/*
 * Observes CardDetailFragment results, with typeId choosing how an emission is handled: 0 ends the
 * progress state and runs the pending action, 1 reacts to a StatusResult, and any other value
 * handles an ApiError. A successful status shows a confirmation dialog whose button reports the
 * payment method as selected. Errors are sorted by code into a retry snackbar, a retry dialog, a
 * new-account submission or a plain message.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.ScmAlertDialog;
import account.session.SnackbarHelper;
import app.apierror.ApiError;
import app.payment2.StatusResult;
import app.payment2.UserPayment;

public final class PaymentFragmentResultObserver implements Observer {
    public final int typeId;
    public final CardDetailFragment fragment;

    public PaymentFragmentResultObserver(CardDetailFragment cardDetailFragment, int i) {
        this.typeId = i;
        this.fragment = cardDetailFragment;
    }

    @Override public final void onChanged(Object obj) {

        switch (this.typeId) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                cardDetailFragment.hideProgressDialog();
                cardDetailFragment.dispatchPendingAction();
                return;

            case 1:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                StatusResult statusResult = (StatusResult) obj;
                if (statusResult.isSuccess()) {
                    FragmentActivity activity = cardDetailFragment2.getActivity();
                    // A detached fragment has no activity, so nothing is shown; a StatusResult
                    // that is not a success is ignored as well.
                    if (activity != null) {
                        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                        String string = cardDetailFragment2.getString(R.string.ML_PaymentMethodAdded);
                        // Type 3 falls to the default branch of
                        // PaymentFragmentSelectClickListener, so confirming the dialog passes
                        // paymentMethodData to the actionListener.
                        PaymentFragmentSelectClickListener paymentFragmentSelectClickListener = new PaymentFragmentSelectClickListener(cardDetailFragment2, 3);
                        ScmAlertDialog.DialogFactory.showDialog(dialogFactory, string, activity, null, false, null, paymentFragmentSelectClickListener, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                        return;
                    }
                    return;
                }
                return;

            default:
                CardDetailFragment cardDetailFragment3 = this.fragment;
                ApiError apiError = (ApiError) obj;
                // The progress dialog is hidden for every error before the branch is chosen.
                cardDetailFragment3.hideProgressDialog();
                int i = apiError.code;
                // Codes 102 and 103 get a snackbar that stays until dismissed, with a retry action
                // built from this error.
                if (i == 102 || i == 103) {
                    FragmentActivity activity2 = cardDetailFragment3.getActivity();
                    if (activity2 != null) {
                        SnackbarHelper.Companion companion4 = SnackbarHelper.Companion;
                        String str = apiError.message;
                        String string2 = GlobalAccess.getInstance().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity(companion4, activity2, str, Snackbar.LENGTH_INDEFINITE, string2, new MultiActionClickListener(cardDetailFragment3, apiError, 1), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (i != 105) {
                    // Reached only when the code is not 105: a 400 in the CHECK_USER_EXISTENCE
                    // category leads to creating a new account, while a 400 in any other category
                    // falls to showErrorMessage.
                    if ("CHECK_USER_EXISTENCE".equals(apiError.category) && apiError.code == 400) {
                        cardDetailFragment3.submitNewAccount();
                        return;
                    } else {
                        cardDetailFragment3.showErrorMessage(apiError.message);
                        return;
                    }
                } else {
                    // Code 105 opens a retry dialog whose callback carries the error.
                    cardDetailFragment3.showRetryDialog(new RetryCallback(cardDetailFragment3, apiError));
                    return;
                }

        }
    }
}
