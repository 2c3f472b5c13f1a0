/*
 * Receives the nickname submitted in the dialog that ProfileClickListener opens. It first records
 * the dialog and the value on the fragment. If the value differs from the current nickname, it
 * sends an account profile update with the new nickname, the account's starred flag and its
 * trimmed customer account id. An unchanged value only dismisses the dialog.
 */
package app.linkedaccounts2;

import app.account3.LinkedAccount;
import app.account5.AccountViewModel;
import app.velvevan.SingleTextFieldDialogFragment;
import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSelectionListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final LinkedAccountDetailFragment fragment;

    public ItemSelectionListener(LinkedAccountDetailFragment linkedAccountDetailFragment) {
        this.fragment = linkedAccountDetailFragment;
    }

    @Override
    public void onValueSubmitted(String itemType, String value, androidx.fragment.app.DialogFragment parentFragment) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        LinkedAccountDetailFragment linkedAccountDetailFragment = this.fragment;
        // Stored on the fragment so the dialog can be dismissed from there.
        linkedAccountDetailFragment.parentFragment = parentFragment;
        linkedAccountDetailFragment.selectedAccountNumber = value;
        LinkedAccount accountData = linkedAccountDetailFragment.accountData;
        String nickname;
        // A null account or nickname compares as "", so an empty submission counts as unchanged;
        // for example, nickname "Home" with value "Home" dismisses, while "Cabin" sends an update.
        if (accountData == null || (nickname = accountData.nickname) == null) {
            nickname = "";
        }
        if (!Intrinsics.areEqual(value, nickname)) {
            linkedAccountDetailFragment.currentPage = 2;
            linkedAccountDetailFragment.dismissKeyboard();
            AccountViewModel viewModel = linkedAccountDetailFragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            LinkedAccount starredAccount = linkedAccountDetailFragment.accountData;
            // A null account gives a false starred flag in the update.
            boolean starred = StringHelpersKt.isTrue(starredAccount != null ? Boolean.valueOf(starredAccount.starred) : null);
            LinkedAccount idAccount = linkedAccountDetailFragment.accountData;
            viewModel.updateAccountProfile(value, starred, StringHelpersKt.trimmedOrEmpty(idAccount != null ? idAccount.customerAccountId : null));
        } else {
            androidx.fragment.app.DialogFragment lVar = linkedAccountDetailFragment.parentFragment;
            if (lVar != null) {
                // Nothing is sent on this path; the dialog is just closed.
                lVar.dismiss();
            }
        }
    }
}
