/*
 * Retry handler for the no-connection dialog: it keeps the failed ApiError and, on retry, passes
 * its category to onSettingsSaved, which resends only failed saves.
 */
package app.legal2;

import dialog.NoConnectionDialogFragment;
import app.apierror.ApiError;

public final class SettingsResultListener implements NoConnectionDialogFragment.RetryListener {
    public final ApiError $result;
    public final AppSettingsFragment fragment;

    public SettingsResultListener(AppSettingsFragment appSettingsFragment, ApiError apiError) {
        this.fragment = appSettingsFragment;
        this.$result = apiError;
    }

    @Override // app.maintenance2.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        this.fragment.onSettingsSaved(this.$result.category);
    }
}
