/*
 * One observer class serves two streams of AutoPayFragment. The mode fixed at construction selects
 * its reaction, and the value passed to onChanged is never read. It reaches the fragment's view
 * model and alert helper directly.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import account.session.ScmAlertDialog;
import app.directdebit.viewmodel.AutoPayViewModel;

public final class AutoPayStatusObserver
        implements Observer {
    public final int mode;
    public final AutoPayFragment fragment;

    public AutoPayStatusObserver(AutoPayFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Mode 0 reloads the AutoPay details, any other mode reports a successful unenrollment.
        switch (this.mode) {
            case 0: {
                AutoPayFragment autoPayFragment = this.fragment;
                AutoPayViewModel autoPayViewModel = autoPayFragment.viewModel;
                // This only starts the request tagged "GET_AUTOPAY". Unlike the other branch, it
                // leaves the loading state as it is.
                autoPayViewModel.getRequestClient().fetchRecurringPayment("GET_AUTOPAY");
                return;
            }
            default: {
                AutoPayFragment autoPayFragment2 = this.fragment;
                autoPayFragment2.hideLoading();
                FragmentActivity activity = autoPayFragment2.getActivity();
                // Once the fragment is detached from its activity no alert is shown, but loading
                // has already been hidden.
                if (activity != null) {
                    ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, autoPayFragment2.getLocalizedString(R.string.ML_AutoPay_UnenrollSuccess), activity, null, false, null, BalanceInfo.INSTANCE, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                }
                return;
            }
        }
    }
}
