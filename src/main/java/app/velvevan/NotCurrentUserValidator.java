/*
 * Field validator that rejects a value equal to the signed-in user's name from SessionManager.
 * With no login data, the name passed through orEmpty is compared instead.
 */
package app.velvevan;

import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.text.StringUtils;
import userprofile.UserInfo;
import validation.FieldValidator;

public final class NotCurrentUserValidator extends FieldValidator {
    public NotCurrentUserValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean validate(String value) {
        UserInfo loginData = SessionManager.INSTANCE.getLoginData();
        return !StringUtils.equals(StringHelpersKt.orEmpty(loginData != null ? loginData.userName : null), value, false);
    }
}
