/*
 * Handles a click on a linked account by putting the account's JSON source into a Bundle under
 * "linkedAccountData" and reporting it as a "SERVICE_ACCOUNT_DETAIL" event through the fragment's
 * communication listener.
 */
package app.linkedaccounts2;

import android.os.Bundle;

import app.account3.LinkedAccount;
import analytics.AnalyticsTracker;
import lj.AccountClickListener;

public final class AccountClickHandler implements AccountClickListener {
    public final ServiceAccountFragment fragment;

    public AccountClickHandler(ServiceAccountFragment serviceAccountFragment) {
        this.fragment = serviceAccountFragment;
    }

    @Override
    public void onAccountClick(LinkedAccount linkedAccount) {
        Bundle bundle = new Bundle();
        // String.valueOf stores a null jsonSource as the text "null" instead of failing.
        bundle.putString("linkedAccountData", String.valueOf(linkedAccount.jsonSource));
        AnalyticsTracker fragmentCommListener = this.fragment.getFragmentCommListener();
        // With no listener attached, the click has no effect.
        if (fragmentCommListener != null) {
            fragmentCommListener.trackEvent("SERVICE_ACCOUNT_DETAIL", bundle);
        }
    }
}
