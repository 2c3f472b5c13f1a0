package lj;

import app.account3.LinkedAccount;

/**
 * Told which linked account row was tapped.
 */
public interface AccountClickListener {
    void onAccountClick(LinkedAccount linkedAccount);
}
