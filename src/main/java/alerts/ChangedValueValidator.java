/*
 * Field validator for the quiet-hours form that ignores the value it is handed and reads both time
 * fields directly from the fragment, so it can be attached to either field.
 */
package alerts;

import app.form.InputFieldController;
import app.text.StringUtils;
import validation.FieldValidator;

public final class ChangedValueValidator extends FieldValidator {
    public final QuietHoursFragment quietHoursFragment;

    public ChangedValueValidator(QuietHoursFragment fragment, String label) {
        super(label);
        this.quietHoursFragment = fragment;
    }

    // Passes only when the start and stop times differ.
    @Override
    public boolean isChanged(String value) {
        InputFieldController startTextField = quietHoursFragment.startTimeField;

        // A missing start field, or a start field with no text, fails the check whatever the stop
        // time is.
        if (startTextField != null) {
            CharSequence time = startTextField.getText();
            if (time != null) {
                String startText = time.toString();
                if (startText != null) {
                    InputFieldController stopTextField = quietHoursFragment.stopTimeField;
                    CharSequence stopTime;
                    String stopText;
                    // A missing stop field or stop text counts as empty, so a non-empty start such
                    // as "9:00 PM" passes on its own, while an empty start equals the empty stop
                    // and fails.
                    if (stopTextField == null || (stopTime = stopTextField.getText()) == null || (stopText = stopTime.toString()) == null) {
                        stopText = "";
                    }

                    if (!StringUtils.equals(startText, stopText, true)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
