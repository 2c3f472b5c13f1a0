/*
 * Retry listener for the no-connection dialog that runs saveName again on the owning
 * ChangeNameFragment.
 */
package app.profile;

import dialog.NoConnectionDialogFragment;

public final class ChooserDoneCallback implements NoConnectionDialogFragment.RetryListener {
    public final ChangeNameFragment owner;

    public ChooserDoneCallback(ChangeNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        ChangeNameFragment fragment = owner;
        fragment.saveName();
    }
}
