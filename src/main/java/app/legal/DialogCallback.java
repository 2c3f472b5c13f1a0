/*
 * Retrying from the no-connection dialog re-fetches the menu fragment's mail count.
 */
package app.legal;

import app.maintenance2.NoConnectionDialog;

public final class DialogCallback implements NoConnectionDialog.RetryCallback {
    public final MenuFragment owner;

    public DialogCallback(MenuFragment menuFragment) {
        owner=menuFragment;
    }

    @Override
    public void onRetry() {
        MenuFragment fragment=owner;
        int position=MenuFragment.DEFAULT_POSITION;
        fragment.fetchMailCount();
    }
}
