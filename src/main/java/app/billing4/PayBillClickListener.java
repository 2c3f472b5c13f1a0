/*
 * Handles two different clicks on the payment plan screen, chosen by kind. Kind 0 picks the
 * account to pay and opens the Pay_Bill module with that account's number. Every other kind asks
 * the fragment to track a payment plan event. The chosen account is written to the static
 * AccountSession.selectedAccount, so the choice carries over to any other code that reads that
 * field.
 */
package app.billing4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account3.LinkedAccount;
import io.paperdb.Paper;
import app.helper.AppHelper;
import session.AccountSession;
import account.session.StringHelpersKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class PayBillClickListener implements View.OnClickListener {
    /**
     * 0 means open Pay_Bill. Any other value means track the payment plan event.
     */
    public final int kind;
    public final PaymentPlanFragment owner;

    public PayBillClickListener(PaymentPlanFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                // If the fragment is not attached to an activity, nothing is opened.
                FragmentActivity activity = owner2.getActivity();
                if (activity != null) {
                    // Reads the linked accounts that were saved in the Paper book under the key
                    // "linkedAccounts".
                    ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    LinkedAccount selectedAccount = AccountSession.selectedAccount;
                    String accountId = null;
                    // An account already chosen in the session is kept. Otherwise the first
                    // starred linked account is chosen, so [A, B*, C*] gives B.
                    if (selectedAccount == null) {
                        // pick the first starred account, or none
                        Iterator iterator = linkedAccounts.iterator();
                        while (true) {
                            Object element;
                            if (iterator.hasNext()) {
                                element = iterator.next();
                                LinkedAccount linkedAccount = (LinkedAccount) element;
                                if (!linkedAccount.starred) {
                                    continue;
                                }
                            } else {
                                // When no account is starred the loop ends with null, which leaves
                                // the selection empty for the fallback below.
                                element = null;
                            }
                            AccountSession.selectedAccount = (LinkedAccount) element;
                            break;
                        }
                    }
                    // Falls back to the first linked account, so [A, B] with nothing starred gives
                    // A. firstOrNull returns null for an empty list, so the selection can stay
                    // null.
                    if (AccountSession.selectedAccount == null) {
                        AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
                    }
                    LinkedAccount selectedAccount2 = AccountSession.selectedAccount;
                    // accountId is still null here, so an account number is only passed on when an
                    // account was selected.
                    String accountNumber = StringHelpersKt.orEmpty(selectedAccount2 != null ? selectedAccount2.customerAccountId : accountId);
                    Intrinsics.checkNotNullParameter(accountNumber, "contractAccountNumber");
                    Bundle bundle = new Bundle();
                    bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", accountNumber);
                    AppHelper.openModule(activity, "Pay_Bill", bundle);
                }
                return;
            // Runs for every kind except 0.
            default:
                PaymentPlanFragment owner3 = this.owner;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                owner3.trackPaymentPlanEvent();
                return;
        }
    }

}
