/*
 * Checks an account-number field by trimming the input, deleting cosmetic characters and reporting
 * the input valid only if something is left.
 */
package app.billing4;

import kotlin.text.StringsKt;
import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class AccountNumberValidator extends FieldValidator {
    public AccountNumberValidator(String key) {
        super(key);
    }

    // Valid when something is left after removing zeros, dashes, slashes and parentheses.
    @Override
    public boolean isValid(String currentInput) {
        // A null input becomes an empty string, so null goes through the same path as empty input.
        String input = currentInput != null ? currentInput : "";
        boolean blank = false;
        try {
            String cleaned = StringsKt.trim((CharSequence) input).toString();
            // Every zero is removed, not only leading ones: "1000" becomes "1" and is valid, while
            // "00-00" ends up empty.
            cleaned = StringsKt.replace(cleaned, "0", "", false);
            if(StringsKt.contains(cleaned, "-", false)){
                cleaned = StringsKt.replace(cleaned, "-", "", true);
            }
            if(StringsKt.contains(cleaned, "/", false)){
                cleaned = StringsKt.replace(cleaned, "/", "", true);
            }
            if(StringsKt.contains(cleaned, "(", false)){
                cleaned = StringsKt.replace(cleaned, "(", "", true);
            }
            if (StringsKt.contains(cleaned, ")", false)) {
                cleaned = StringsKt.replace(cleaned, ")", "", true);
            }
            String accountID = cleaned;

            if (StringHelpersKt.isBlank(accountID)) {
                blank = true;
            }
        } catch (Exception e) {
            // If anything in the try block throws, blank stays false and the method reports the
            // input as valid.
            e.printStackTrace();
        }
        return !blank;
    }
}
