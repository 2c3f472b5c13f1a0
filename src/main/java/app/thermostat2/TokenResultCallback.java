/*
 * Retries a failed request from ThermostatSelectionFragment's no-connection dialog, choosing the
 * request by the stored error's category. The token category dismisses the keyboard and refetches
 * the token with the PIN field's text. The URL category dismisses the keyboard and refetches the
 * thermostat URLs.
 */
package app.thermostat2;

import java.util.Objects;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;

public final class TokenResultCallback implements NoConnectionDialogFragment.RetryListener {
    /**
     * Only the error's category is read, to pick which request to repeat.
     */
    public final ApiError result;
    public final ThermostatSelectionFragment fragment;

    public TokenResultCallback(ThermostatSelectionFragment fragment, ApiError result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        ThermostatSelectionFragment fragment = this.fragment;
        String category = result.category;
        Objects.requireNonNull(fragment);
        // The category is compared by value with a null-safe equality, so a null or unmatched
        // category makes retry do nothing.
        if (Intrinsics.areEqual(category, "GET_HONEYWELL_TOKEN_NET")) {
            fragment.dismissKeyboard();
            InputFieldController pinAuthorizationField = fragment.pinAuthorizationField;
            // If the PIN field or its text is null, the retry dismisses the keyboard but sends
            // nothing.
            if (pinAuthorizationField != null) {
                CharSequence text = pinAuthorizationField.getText();
                if (text != null) {
                    String pin = text.toString();
                    if (pin != null) {
                        fragment.fetchHoneywellToken(pin);
                    }
                }
            }
        } else if (Intrinsics.areEqual(category, "GET_THERMOSTAT_URL")) {
            fragment.dismissKeyboard();
            fragment.fetchThermostatUrl();
        }
    }
}
