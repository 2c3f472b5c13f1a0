/*
 * Receives the form validator's result on ThermostatSelectionFragment. On success it reads
 * deviceName from the selectedThermostat JSON and tests it against two provider names in turn.
 * Only a match on the second name sends the PIN field's text to the fragment's token fetch. A
 * match on the first name, or on neither, leads to a null check on the fragment and nothing more.
 * Validation errors trigger nothing.
 */
package app.thermostat2;

import java.util.List;
import java.util.Objects;

import app.form.InputFieldController;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import text.TextSearch;
import form.validation.FormValidator;

public final class ThermostatProviderCallback implements FormValidator.ValidationListener {
    public final ThermostatSelectionFragment fragment;

    public ThermostatProviderCallback(ThermostatSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        String optString = new JSONObject(this.fragment.selectedThermostat).optString("deviceName", "");
        Intrinsics.checkNotNullExpressionValue(optString, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
        // The names are tested in order and case matters, so a name that contains both strings
        // takes this first branch and sends nothing.
        if (TextSearch.contains(optString, "Nest", false, 2)) {
            Objects.requireNonNull(fragment);
        } else {
            String optString2 = new JSONObject(fragment.selectedThermostat).optString("deviceName", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
            if (TextSearch.contains(optString2, "Honeywell", false, 2)) {
                InputFieldController pinAuthorizationField = fragment.pinAuthorizationField;
                // A missing field or a null text skips the token request without any feedback.
                if (pinAuthorizationField != null) {
                    CharSequence text = pinAuthorizationField.getText();
                    if (text != null) {
                        String pin = text.toString();
                        if (pin != null) {
                            fragment.fetchHoneywellToken(pin);
                        }
                    }
                }
            } else {
                Objects.requireNonNull(fragment);
            }
        }
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // No message is shown and no state changes; only the null check on the list runs.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }
}
