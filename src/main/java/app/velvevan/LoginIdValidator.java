/*
 * Field validator that accepts a value only when StringUtils.equals, called with false as its
 * third argument, matches it to the stored "loginid" preference.
 */
package app.velvevan;

import prefs.PreferenceStore;
import app.text.StringUtils;
import validation.FieldValidator;

public final class LoginIdValidator extends FieldValidator {
    public LoginIdValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean validate(String value) {
        return StringUtils.equals(PreferenceStore.getString("loginid"), value, false);
    }
}
