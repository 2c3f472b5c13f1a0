/*
 * Retry hook for the no-connection dialog that repeats the failed quiet-hours call according to
 * the error's category. UPDATE_PREFERENCE saves the preferences again and GET_TIMEZONES refetches
 * the account settings. Any other category, including null, is ignored.
 */
package alerts;

import java.util.Objects;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class PreferenceCallbackListener implements NoConnectionDialog.RetryCallback {
    public final ApiError response;
    public final QuietHoursFragment quietHoursFragment;

    public PreferenceCallbackListener(ApiError response, QuietHoursFragment fragment) {
        this.response = response;
        this.quietHoursFragment = fragment;
    }

    @Override
    public void onRetry() {
        final String category = response.category;
        if (Objects.equals(category, "UPDATE_PREFERENCE")) {
            quietHoursFragment.savePreferences();
        } else if (Objects.equals(category, "GET_TIMEZONES")) {
            quietHoursFragment.fetchAccountSettings();
        }
    }
}
