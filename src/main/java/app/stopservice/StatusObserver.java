/*
 * LiveData observer for the stop-service screen, with its behavior picked by the constructor's
 * mode. On a confirmation it hides the loader and shows a ServiceResultFragment dialog carrying
 * the state code, email and confirmation number. On a customer profile it either moves on to
 * account selection, validates the first account number, or looks the profile up again. All of its
 * state is read from and written to the StopServiceFragment.
 */
package app.stopservice;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.account.model2.AccountInfo;
import app.account.model2.CustomerProfile;
import app.account.model2.StopServicesConfirmation;

import account.session.StringHelpersKt;

import util.ServiceUtils;

public final class StatusObserver implements Observer {
    public final int mode;
    public final StopServiceFragment fragment;

    public StatusObserver(StopServiceFragment stopServiceFragment, int mode) {
        this.mode = mode;
        this.fragment = stopServiceFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String accountNumber;
        // Mode 0 observes the customer profile lookup; any other mode observes the stop-service confirmation.
        if (this.mode != 0) {
            StopServiceFragment stopServiceFragment = this.fragment;
            StopServicesConfirmation stopServicesConfirmation = (StopServicesConfirmation) obj;
            // Both branches hide the loader before acting, so a follow-up request that shows it
            // again starts from a hidden state.
            stopServiceFragment.hideLoader();
            String confirmationNumber = stopServicesConfirmation.confirmationNumber;
            FragmentManager childFragmentManager = stopServiceFragment.getChildFragmentManager();
            String ldc = stopServiceFragment.getStateCode();
            String email = stopServiceFragment.getConfirmationEmail();
            Bundle bundle = new Bundle();
            // The result dialog reads these three argument keys; FinishCallback lets the dialog
            // report back to this fragment when it closes.
            bundle.putString("ldc", ldc);
            bundle.putString("email", email);
            bundle.putString("confirmationNumber", confirmationNumber);
            FinishCallback finishCallback = new FinishCallback(stopServiceFragment);
            // The dialog is shown only when a child fragment manager is available; otherwise the
            // confirmation is dropped with no message.
            if (childFragmentManager != null) {
                ServiceResultFragment dialogFragment = new ServiceResultFragment();
                dialogFragment.setArguments(bundle);
                dialogFragment.finishCallback = finishCallback;
                dialogFragment.show(childFragmentManager, "StopServiceSuccessDialogFragment");
            }
            return;
        }
        StopServiceFragment stopServiceFragment2 = this.fragment;
        CustomerProfile customerProfile = (CustomerProfile) obj;
        stopServiceFragment2.hideLoader();
        // There are three outcomes. With no premise id, the profile is looked up again. With
        // premise ids and a valid profile, account selection loads. With premise ids but an
        // invalid profile, the first account number is validated.
        if (customerProfile.hasAnyPremiseId()) {
            if (customerProfile.isValid()) {
                // pendingCount is reset to 0 and the profile is stored before loadAccountSelection
                // runs, which can then read it from accountLookupResult.
                stopServiceFragment2.pendingCount = 0;
                stopServiceFragment2.accountLookupResult = customerProfile;
                stopServiceFragment2.loadAccountSelection();
                return;
            }
            // With no accounts, the account number stays null and is passed through trimmedOrEmpty
            // before submission.
            AccountInfo firstAccount = ServiceUtils.firstOrNull(ServiceUtils.toList(customerProfile.accounts));
            if (firstAccount != null) {
                accountNumber = firstAccount.accountNumber;
            } else {
                accountNumber = null;
            }
            stopServiceFragment2.submitAccountValidation(StringHelpersKt.trimmedOrEmpty(accountNumber));
            return;
        }
        // The repeat lookup reuses the fragment's state code with a false flag.
        stopServiceFragment2.lookupCustomerProfile(stopServiceFragment2.getStateCode(), false);
    }
}
