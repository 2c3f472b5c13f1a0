package app.common;

import dialog.NoConnectionDialogFragment;

/**
 * Retry of a no-connection dialog that is not bound to any screen: the dialog closes itself
 * and nothing is sent again.
 */
public final class NoConnectionAction implements NoConnectionDialogFragment.RetryListener {
    @Override
    public void onRetry() {
    }
}
