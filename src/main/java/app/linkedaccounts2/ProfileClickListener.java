/*
 * Two click actions on LinkedAccountDetailFragment, chosen by mode. Mode 0 opens a
 * single-text-field dialog prefilled with the trimmed nickname and hands the result to
 * ItemSelectionListener. Any other mode starts removing the account. When the dashboard's payment
 * account is paperless, removal first shows PaperlessAlertDialogFragment with a DialogCallback;
 * every answer to that dialog ends in deleteLinkedAccount. Otherwise the account is deleted at
 * once.
 */
package app.linkedaccounts2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import app.account3.LinkedAccount;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.velvevan.SingleTextFieldDialogFragment;
import account.session.StringHelpersKt;
import com.pelnelio.nisource.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {

    public final int mode;
    public final LinkedAccountDetailFragment owner;

    public ProfileClickListener(LinkedAccountDetailFragment linkedAccountDetailFragment, int mode) {
        this.mode = mode;
        this.owner = linkedAccountDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Opens the dialog for editing the account nickname
                LinkedAccountDetailFragment owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder(null, 1);
                builder.setTitle(owner.getLocalizedString(R.string.ML_nickname));
                LinkedAccount accountData = owner.accountData;
                // A null account or nickname prefills an empty field.
                builder.setText(StringHelpersKt.trimmedOrEmpty(accountData != null ? accountData.nickname : null));
                builder.cancelable = false;
                builder.setFieldType(3);
                String string = owner.getString(R.string.ML_Enter_NewNickName);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ML_Enter_NewNickName)");
                builder.setHint(string);
                // The same prompt string serves as both hint and error message.
                String string1 = owner.getString(R.string.ML_Enter_NewNickName);
                Intrinsics.checkNotNullExpressionValue(string1, "getString(R.string.ML_Enter_NewNickName)");
                builder.setErrorMessage(string1);
                FragmentManager childFragmentManager = owner.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Shown on the child fragment manager, so the dialog belongs to this fragment; the
                // submitted text goes to ItemSelectionListener.
                builder.show(childFragmentManager, new ItemSelectionListener(owner));
                return;
            }
            default: {
                // Removes the account, first asking about paperless billing when it is enabled
                LinkedAccountDetailFragment owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                BillingAccount dashboardData = owner.dashboardData;
                PaymentAccount account;
                Boolean paymentEnabled;
                // A missing dashboard or payment account yields null, which isTrue treats as not
                // paperless, so the account is deleted directly.
                if (dashboardData != null && (account = dashboardData.account) != null) {
                    paymentEnabled = account.isPaperless;
                } else {
                    paymentEnabled = null;
                }
                if (StringHelpersKt.isTrue(paymentEnabled)) {
                    LinkedAccount accountData = owner.accountData;
                    // A null account gives an empty account number, which still passes the
                    // non-null check below.
                    String accountNumber = StringHelpersKt.trimmedOrEmpty(accountData != null ? accountData.customerAccountId : null);
                    DialogCallback callback = new DialogCallback(owner);
                    Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
                    Bundle bundle = new Bundle();
                    // The Bundle stays empty; the account number and callback are set directly on
                    // the dialog's fields.
                    PaperlessAlertDialogFragment dialog = new PaperlessAlertDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.accountNumber = accountNumber;
                    dialog.linkedAccount = callback;
                    // Both DialogCallback answers, continue and close, end in deleteLinkedAccount.
                    dialog.setCancelable(false);
                    dialog.show(owner.getChildFragmentManager(), "PaperlessBillingAlertDialogFragment");
                } else {
                    owner.deleteLinkedAccount();
                }
                return;
            }
        }
    }
}
