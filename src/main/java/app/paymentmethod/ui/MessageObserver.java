/*
 * LiveData observer for CardDetailFragment, with the mode deciding how the emitted value is read.
 * Mode 0 treats the value as a message string: it dismisses the fragment's dialog and shows the
 * message in an alert whose action is PaymentFragmentActionClickListener in mode 2. Any other mode
 * treats the value as an Integer status and, only for 1, shows the localized payment method
 * updated alert with PaymentFragmentClickListener in mode 2.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import account.session.ScmAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class MessageObserver implements Observer {
    public final int mode;
    public final CardDetailFragment fragment;

    public MessageObserver(CardDetailFragment cardDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = cardDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    CardDetailFragment cardDetailFragment = this.fragment;
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(cardDetailFragment, "this$0");
                    cardDetailFragment.dismissDialog();
                    // The string must be non-null. A null value makes this check throw after the
                    // dialog is dismissed and before any alert is shown.
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                    FragmentActivity activity = cardDetailFragment.getActivity();
                    // Without an attached activity no alert can be shown, so the message is
                    // dropped without notice.
                    if (activity != null) {
                        ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, str, activity, null, false, null, new PaymentFragmentActionClickListener(cardDetailFragment, 2), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    }
                    return;
                }
            default:
                {
                    CardDetailFragment cardDetailFragment2 = this.fragment;
                    Integer num = (Integer) obj;
                    Intrinsics.checkNotNullParameter(cardDetailFragment2, "this$0");
                    // A null value or any status other than 1 is ignored. This branch does not
                    // dismiss the fragment's dialog.
                    if (num != null && num.intValue() == 1) {
                        FragmentActivity activity = cardDetailFragment2.getActivity();
                        if (activity != null) {
                            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, cardDetailFragment2.getLocalizedString(R.string.ML_PaymentMethodUpdated), activity, null, false, null, new PaymentFragmentClickListener(cardDetailFragment2, 2), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                        }
                    }
                    return;
                }
        }
    }
}
