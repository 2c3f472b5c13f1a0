/*
 * Validates a customer number by trimming it, removing every "0" and the characters "-", "/", "("
 * and ")", and rejecting the input when only blank text remains.
 */
package app.billing4;

import account.session.StringHelpersKt;
import common.Strings;
import kotlin.text.StringsKt;
import app.text.StringsJVM;
import validation.FieldValidator;

public final class CustomerNumberValidator extends FieldValidator {
    public CustomerNumberValidator() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    // Strips zeros and separators; the number is valid when anything remains
    @Override
    public boolean isValid(String str) {
        if (str == null) {
            // null is treated as empty text, so it fails validation.
            str = "";
        }
        boolean blank = false;
        try {
            // Example: " 0-(0)/0 " trims to "0-(0)/0", loses its zeros to become "-()/", and then
            // loses each separator, ending blank, so isValid returns false.
            String cleaned = StringsJVM.replace$default(Strings.trim(str).toString(), "0", "", false, 4);
            if (StringsKt.contains(cleaned, "-", false)) {
                cleaned = StringsJVM.replace(cleaned, "-", "", true);
            }
            if (StringsKt.contains(cleaned, "/", false)) {
                cleaned = StringsJVM.replace(cleaned, "/", "", true);
            }
            if (StringsKt.contains(cleaned, "(", false)) {
                cleaned = StringsJVM.replace(cleaned, "(", "", true);
            }
            blank = StringHelpersKt.isBlank(StringsKt.contains(cleaned, ")", false) ? StringsJVM.replace(cleaned, ")", "", true) : cleaned);
        } catch (Exception e) {
            // Any exception leaves blank false, so such input counts as valid.
            e.printStackTrace();
        }
        return !blank;
    }
}
