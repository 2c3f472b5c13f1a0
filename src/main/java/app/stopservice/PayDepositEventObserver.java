/*
 * Routes LiveData events from the payment-method step to PayBillPaymentMethodFragment, and kind
 * decides how each event is read. With kind 0 the event is a ToggleState that either advances the
 * flow or shows its label as an error. With any other kind it is an ApiError; a mismatched event
 * type fails the cast.
 */
package app.stopservice;

import androidx.lifecycle.Observer;

import app.apierror.ApiError;
import kotlin.jvm.internal.Intrinsics;
import app.payment2.ToggleState;

public final class PayDepositEventObserver implements Observer {
    public final int kind;
    public final PayBillPaymentMethodFragment fragment;

    public PayDepositEventObserver(PayBillPaymentMethodFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object event) {
        switch (kind) {
            case 0: {
                ToggleState state = (ToggleState) event;
                if (state.isOn()) {
                    fragment.moveToNextStep();
                } else {
                    fragment.showErrorMessage(state.label);
                }
                break;
            }
            default: {
                // The loader is hidden before routing. Only a 400 from CHECK_USER_EXISTENCE counts
                // as a new user; other codes for that category fall through to the message.
                ApiError error = (ApiError) event;
                fragment.hideLoader();
                if (Intrinsics.areEqual(error.category, "GET_ALL_PROFILE")) {
                    fragment.handleProfileError();
                } else if (Intrinsics.areEqual(error.category, "CHECK_USER_EXISTENCE") && error.code == 400) {
                    fragment.handleNewUser();
                } else {
                    fragment.showErrorMessage(error.message);
                }
                break;
            }
        }
    }
}
