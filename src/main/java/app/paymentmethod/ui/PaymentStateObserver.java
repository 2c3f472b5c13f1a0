/*
 * Observes three streams for the manage-payment-method fragment, chosen by id. Id 0 routes API
 * errors. Codes 102 and 103 get a snackbar with a retry action, and 105 goes to the fragment's
 * session-timeout handler. Other codes are matched by request tag before falling back to showing
 * the error message. Id 1 stores the received bank accounts and then loads the payment profiles.
 * Any other id hides the loader and then acts on the screen mode: mode 1 reloads the methods and
 * mode 3 closes the screen.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import app.directdebit.viewmodel.AutoPayViewModel;
import kotlin.jvm.internal.Intrinsics;
import account.session.SnackbarHelper;
import app.apierror.ApiError;

import java.util.ArrayList;

public final class PaymentStateObserver implements Observer {
  public final int id;
  public final ManagePaymentMethodFragment fragment;

  public PaymentStateObserver(ManagePaymentMethodFragment managePaymentMethodFragment, int id) {
    this.id = id;
    this.fragment = managePaymentMethodFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0: {
        ManagePaymentMethodFragment fragment = this.fragment;
        ApiError error = (ApiError) obj;
        fragment.hideLoader();
        int errorCode = error.code;
        if (errorCode != 102 && errorCode != 103) {
          if (errorCode != 105) {
            String requestTag = error.category;
            if (requestTag != null) {
              // Four request tags recover instead of showing an error. IL-CX_043 clears the bank
              // profile and fetches the enrollment again, and IL-CX_049 reloads the methods.
              // IL-CX_050 clears the autopay status, and GET_ALL_PROFILE shows an empty profile
              // list. A null or unknown tag falls through to showErrorMessage.
              switch (requestTag) {
                case "IL-CX_043": {
                  fragment.bankProfile = null;
                  fragment.showLoader();
                  AutoPayViewModel autoPayViewModel = fragment.autoPayViewModel;
                  if (autoPayViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("autoPayViewModel");
                    throw null;
                  }
                  autoPayViewModel.fetchAutoPayEnrollment();
                  return;
                }
                case "IL-CX_049":
                  fragment.reloadPaymentMethods();
                  return;
                case "IL-CX_050":
                  fragment.autoPayStatus = null;
                  fragment.showAutoPayStatus();
                  return;
                case "GET_ALL_PROFILE":
                  fragment.showPaymentProfiles(new ArrayList<>());
                  return;
                default:
                  break;
              }
            }
            fragment.showErrorMessage(error.message);
          } else {
            fragment.handleSessionTimeout(new SessionRetryAction(fragment, error));
          }
        } else {
          // Connection problems: offer a retry.
          FragmentActivity activity = fragment.getActivity();
          // With no attached activity, a connection error shows nothing.
          if (activity != null) {
            String retry = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
            SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, error.message, -2,
                retry, new ErrorRetryListener(fragment, error, 2), null, null, 0, 224);
          }
        }
        return;
      }
      case 1: {
        ManagePaymentMethodFragment fragment = this.fragment;
        ArrayList list = (ArrayList) obj;
        fragment.hideLoader();
        // The bank accounts are stored before the profile load starts.
        fragment.bankAccounts = list;
        fragment.loadPaymentProfiles();
        return;
      }
      default: {
        ManagePaymentMethodFragment fragment = this.fragment;
        fragment.hideLoader();
        int mode = fragment.screenMode;
        // Modes other than 1 and 3 only hide the loader.
        if (mode != 1) {
          if (mode == 3) {
            fragment.closeScreen();
          }
        } else {
          fragment.reloadPaymentMethods();
        }
        return;
      }
    }
  }
}
