/*
 * Handles two click actions chosen by kind. Kind 0 reads the stored linked accounts, fills in a
 * selected account when none is set, shows an account selection popup anchored to the clicked
 * view, and marks the owner's account window as showing. Any other kind sends a back press to the
 * owner's host activity.
 */
package app.ui

import account.session.orEmptyList
import session.AccountSession
import android.view.View
import app.account3.LinkedAccount
import io.paperdb.Paper

class LinkedAccountClickListener(private val owner: BaseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
                val linkedAccounts_ = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
                // With no selection, the first starred stored account is chosen, else the first
                // stored account; it stays null when the stored list is empty.
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount=
                        linkedAccounts_.filter { it.starred }.firstOrNull()                }

                if (AccountSession.selectedAccount == null)
                    AccountSession.selectedAccount= linkedAccounts_.firstOrNull()

                var selectedAccount = AccountSession.selectedAccount
                // Requires a non-null v whose context is a BaseActivity; the popup gets the whole
                // stored list plus the current selection, and its dismissal goes to a
                // PopupDismissListener for the owner.
                AccountSelectionPopup(v!!.context as BaseActivity, linkedAccounts, selectedAccount, PopupDismissListener(owner, 0)).showAnchored(v, 3, 0, true)
                owner.isAccountWindowShowing = true
                owner.showHeader()            }
            else -> owner.hostActivity?.onBackPressed()
        }
    }
}
