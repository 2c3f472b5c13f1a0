package app.maintenance2;

import dialog.NoConnectionDialogFragment;

/**
 * Name holder for the no-connection dialog: the dialog itself is {@link NoConnectionDialogFragment};
 * RetryCallback is its retry listener, so implementations can be passed to showNoConnectionDialog.
 */
public final class NoConnectionDialog {
    public static final int DEFAULT_VALUE = NoConnectionDialogFragment.DEFAULT_MODE;

    private NoConnectionDialog() {
    }

    public interface RetryCallback extends NoConnectionDialogFragment.RetryListener {
    }
}
