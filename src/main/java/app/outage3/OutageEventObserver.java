/*
 * One LiveData observer class serves two OutageFragment streams, chosen by the kind passed at
 * construction. Kind 0 marks a location result: it resets the filter's location to an
 * EmptyResponse, closes the progress dialog and redraws the current display mode. Any other kind
 * treats the value as an ApiError and picks how to report it.
 */
package app.outage3;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.SnackbarHelper;
import app.adapter.ClickHandler;
import app.apierror.ApiError;
import app.outage.EmptyResponse;

public final class OutageEventObserver implements Observer {
    public final int kind;
    public final OutageFragment fragment;

    public OutageEventObserver(OutageFragment outageFragment, int n) {
        this.kind = n;
        this.fragment = outageFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                this.fragment.outageFilter.location = new EmptyResponse();
                this.fragment.dismissDialog();
                this.fragment.switchDisplayMode(this.fragment.displayMode);
                return;
            }
            default: {
                ApiError error = (ApiError) object;
                this.fragment.dismissDialog();
                int n = error.code;
                // Codes 102 and 103 get a snackbar with a retry button, code 105 opens the
                // no-connection dialog with a RetryAction, and every other code shows a toast with
                // the error message.
                if (n != 102 && n != 103) {
                    if (n != 105) {
                        this.fragment.showErrorToast(error.message);
                        return;
                    }
                    this.fragment.showNoConnectionDialog(new RetryAction(this.fragment, error));
                    return;
                }
                String category = error.category;
                FragmentActivity activity = this.fragment.getActivity();
                // Without an attached activity the snackbar has nowhere to show, so the error is
                // dropped once the dialog is closed.
                if (activity == null) return;
                String retry = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                SnackbarHelper.Companion.showOnActivity(SnackbarHelper.companion, activity, error.message, -2, retry, new ClickHandler(this.fragment, category, 25), null, null, 0, 224);
                return;
            }
        }
    }
}
