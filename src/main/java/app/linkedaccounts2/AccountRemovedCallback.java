/*
 * Runs when the user confirms the account-removed success dialog that ResultObserver shows. It
 * reads the linked-account list stored in Paper under "linkedAccounts" and drops the fragment's
 * account from it. If that account was the session's current one, it picks a replacement and posts
 * events 0 and 4. It then writes the shortened list back, posts event 4 and sends the fragment
 * back.
 */
package app.linkedaccounts2;

import io.paperdb.Paper;

import app.account3.LinkedAccount;
import account.session.StringHelpersKt;
import app.data.OnConfirmListener;
import kotlin.jvm.internal.TypeIntrinsics;
import events.EventBus;
import kotlin.jvm.internal.Intrinsics;
import collections.ListUtils;
import session.AccountSession;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccountRemovedCallback implements OnConfirmListener {
    public final LinkedAccountDetailFragment fragment;

    public AccountRemovedCallback(LinkedAccountDetailFragment linkedAccountDetailFragment) {
        this.fragment = linkedAccountDetailFragment;
    }

    @Override
    public void onConfirm() {
        LinkedAccount accountData = this.fragment.accountData;
        // The stored list is edited in memory and saved only by the final write, so the
        // reselection below sees the list without the removed entry.
        ArrayList currentUserAccounts = StringHelpersKt.orEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        // ArrayList.remove drops only the first equal entry; a null accountData searches for a
        // null entry.
        TypeIntrinsics.asMutableList(currentUserAccounts).remove(accountData);
        LinkedAccount linkedAccount = AccountSession.currentLinkedAccount;
        Object starredAccount = null;
        // The removed account was the selected one: pick the starred account, else the first one
        if (Intrinsics.areEqual(linkedAccount != null ? linkedAccount.customerAccountId : null, accountData != null ? accountData.customerAccountId : null)) {
            AccountSession.currentLinkedAccount = null;
            ArrayList accounts = currentUserAccounts;
            if (AccountSession.currentLinkedAccount == null) {
                // Example: with A, B (starred) and C stored and A removed and current, the scan
                // finds B and B becomes current.
                Iterator iterator = accounts.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (((LinkedAccount) candidate).starred) {
                        starredAccount = candidate;
                        break;
                    }
                }
                AccountSession.currentLinkedAccount = (LinkedAccount) starredAccount;
            }
            if (AccountSession.currentLinkedAccount == null) {
                // Reached only when no starred account remains in the list.
                AccountSession.currentLinkedAccount = (LinkedAccount) ListUtils.firstOrDefaultAccount(accounts);
            }
            AccountSession.currentLinkedAccount = AccountSession.currentLinkedAccount;
            EventBus.post(0);
            EventBus.post(4);
        }
        // Written in both branches, after any reselection.
        Paper.book().write("linkedAccounts", currentUserAccounts);
        EventBus.post(4);
        this.fragment.goBack();
    }
}
