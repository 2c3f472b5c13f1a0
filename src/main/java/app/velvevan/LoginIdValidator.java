package app.velvevan;

import prefs.PreferenceStore;
import app.text.StringUtils;
import validation.FieldValidator;

public final class LoginIdValidator extends FieldValidator {
    public LoginIdValidator(String str) {
        super(str);
    }

    /**
     * Passes only when the value equals the stored "loginid" preference.
     */
    @Override
    public boolean validate(String str) {
        return StringUtils.equals(PreferenceStore.getString("loginid"), str, false);
    }
}
