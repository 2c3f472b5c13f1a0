/*
 * Handles clicks on CardDetailFragment buttons, with typeId fixed at construction choosing the
 * action: 0 cancels, 1 does nothing, 2 reports the fragment's paymentMethodData as selected, and
 * any other value saves it through the view model.
 */
package app.paymentmethod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import payment.PaymentMethodSelectionListener;
import payment.viewmodel.PaymentMethodViewModel;

public final class PaymentFragmentActionClickListener implements View.OnClickListener {
    public final int typeId;
    public final CardDetailFragment fragment;

    public PaymentFragmentActionClickListener(CardDetailFragment cardDetailFragment, int i) {
        this.typeId = i;
        this.fragment = cardDetailFragment;
    }

    @Override public final void onClick(View view) {

        switch (this.typeId) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                // The target fragment, if one is set, is told first with result code 0
                // (RESULT_CANCELED) and no data, and only then does the selection listener's
                // onCancel run.
                Fragment targetFragment = cardDetailFragment.getTargetFragment();
                if (targetFragment != null) {
                    targetFragment.onActivityResult(cardDetailFragment.getTargetRequestCode(), 0, null);
                }
                PaymentMethodSelectionListener paymentMethodSelectionListener = cardDetailFragment.actionListener;
                if (paymentMethodSelectionListener != null) {
                    paymentMethodSelectionListener.onCancel();
                }
                return;
            case 1:
                return;

            case 2:
                CardDetailFragment cardDetailFragment3 = this.fragment;
                PaymentMethodSelectionListener paymentMethodSelectionListener2 = cardDetailFragment3.actionListener;
                if (paymentMethodSelectionListener2 != null) {
                    paymentMethodSelectionListener2.onPaymentMethodSelected(cardDetailFragment3.paymentMethodData);
                }
                return;

            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                // The progress dialog is shown before the update starts; observers such as
                // PaymentFragmentObserver with type 0 hide it again when the view model reports
                // back.
                cardDetailFragment2.showProgressDialog();
                PaymentMethodViewModel paymentMethodViewModel = cardDetailFragment2.viewModel;
                paymentMethodViewModel.updatePaymentMethod(cardDetailFragment2.paymentMethodData);
                return;
        }
    }
}
