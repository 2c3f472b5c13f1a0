/*
 * Observes LiveData for PayBillPaymentMethodFragment, and kind decides the handling. Kind 0 hides
 * the loader and runs the step stored in the fragment's pendingAction: 1 loads all profiles for
 * the logged-in user, 2 shows payment methods, 3 handles a new user and 4 advances; any other
 * value only hides the loader. Any other kind takes an ArrayList and replaces the fragment's
 * paymentMethods with it before showing them.
 */
package app.stopservice;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.payment2.TimedValue;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import userprofile.UserProfile;
import payment.viewmodel.PaymentMethodViewModel;

public final class PayDepositStateObserver implements Observer {
    public final int kind;
    public final PayBillPaymentMethodFragment fragment;

    public PayDepositStateObserver(PayBillPaymentMethodFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                fragment.hideLoader();
                switch (fragment.pendingAction) {
                    case 1: {
                        fragment.dismissKeyboard();
                        // Needs the fragment's paymentViewModel to be set; otherwise
                        // UninitializedPropertyAccessException is thrown before any profile
                        // request.
                        PaymentMethodViewModel viewModel = fragment.paymentViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
                            throw null;
                        }
                        UserProfile profile = SessionManager.niSourceLoginData;
                        String customerId = StringHelpersKt.trimmedOrEmpty(profile != null ? profile.id : null);
                        TimedValue current = SessionManager.profileData;
                        viewModel.getAllProfiles(customerId,
                                StringHelpersKt.trimmedOrEmpty(current != null ? current.value : null));
                        break;
                    }
                    case 2:
                        fragment.showPaymentMethods();
                        break;
                    case 3:
                        fragment.handleNewUser();
                        break;
                    case 4:
                        fragment.moveToNextStep();
                        break;
                }
                break;
            }
            default: {
                ArrayList list = (ArrayList) value;
                fragment.hideLoader();
                // Clearing first stops repeated emissions from piling up copies. The null check on
                // the emitted list comes after the clear, so a null emission leaves the list empty
                // and then throws.
                fragment.paymentMethods.clear();
                ArrayList target = fragment.paymentMethods;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                StringHelpersKt.addAll(target, list);
                fragment.showPaymentMethods();
                break;
            }
        }
    }
}
