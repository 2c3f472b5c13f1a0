package permissions;

import dialog.NoConnectionDialogFragment;

/**
 * A placeholder entry that carries nothing and does nothing when used: the service type entries of
 * ServiceInfo, the retry action of a no-connection dialog whose screen offers no retry (closing the
 * dialog is all that happens), and the extra listener of a picker that needs none.
 */
public final class ActivityPermissions implements NoConnectionDialogFragment.RetryListener {

    public ActivityPermissions() {
    }

    @Override
    public void onRetry() {
    }
}
