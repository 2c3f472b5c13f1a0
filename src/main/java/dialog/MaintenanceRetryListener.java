/*
 * Adapts NoConnectionDialogFragment's retry callback to MaintenanceDialogFragment by calling that
 * fragment's retry, which fetches maintenance status again.
 */
package dialog;

public final class MaintenanceRetryListener implements NoConnectionDialogFragment.RetryListener {
    public final MaintenanceDialogFragment fragment;

    public MaintenanceRetryListener(MaintenanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        MaintenanceDialogFragment fragment = this.fragment;
        fragment.retry();
    }
}
