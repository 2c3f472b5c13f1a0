package app.text;

import validation.FieldValidator;

/**
 * Passes when the entered value repeats the e-mail address it confirms, ignoring case and
 * surrounding blanks.
 */
public class EmailConfirmValidator extends FieldValidator {
    public String email;

    public EmailConfirmValidator() {
        this(null, null);
    }

    public EmailConfirmValidator(String errorMessage, String email) {
        super(errorMessage);
        this.email = email;
    }

    @Override
    public boolean isValid(String value) {
        return value != null && email != null && value.trim().equalsIgnoreCase(email.trim());
    }
}
