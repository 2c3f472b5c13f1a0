package app.billing4;

import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class AccountNumberValidator extends FieldValidator {
    public AccountNumberValidator(String key) {
        super(key);
    }

    // Valid when something is left after removing zeros, dashes, slashes and parentheses.
    @Override
    public boolean isValid(String currentInput) {
        // Null input is checked the same as an empty string.
        String input = currentInput != null ? currentInput : "";
        boolean blank = false;
        try {
            String cleaned = am.l_2.x1(input).toString();
            cleaned = am.h_2.W0(cleaned, "0", "", false, 4);
            if(am.l_2.c1(cleaned, "-", false, 2)){
                cleaned = am.h_2.V0(cleaned, "-", "", true);
            }
            if(am.l_2.c1(cleaned, "/", false, 2)){
                cleaned = am.h_2.V0(cleaned, "/", "", true);
            }
            if(am.l_2.c1(cleaned, "(", false, 2)){
                cleaned = am.h_2.V0(cleaned, "(", "", true);
            }
            if (am.l_2.c1(cleaned, ")", false, 2)) {
                cleaned = am.h_2.V0(cleaned, ")", "", true);
            }
            String accountID = cleaned;

            if (StringHelpersKt.isBlank(accountID)) {
                blank = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !blank;
    }
}
