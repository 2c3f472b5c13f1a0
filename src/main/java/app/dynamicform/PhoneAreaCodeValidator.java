/*
 * Rejects a phone number whose first three characters, after hyphens are removed, parse to 100 or
 * less. Blank input passes, and so does input with fewer than three characters left.
 */
package app.dynamicform;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;
import app.text.StringUtils;
import app.text.StringUtils2;
import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class PhoneAreaCodeValidator extends FieldValidator {
    public PhoneAreaCodeValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String value) {
        boolean isNotBlank = StringHelpersKt.isNotBlank(value);
        boolean valid = true;
        if (isNotBlank) {
            String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(value);
            Intrinsics.checkNotNullParameter(trimmedOrEmpty, "text");
            boolean isEmpty = trimmedOrEmpty.length() == 0;
            String digits = "";
            if (!isEmpty) {
                // Characters of the phone mask other than the digit placeholder are dropped from the input
                String maskChars = StringUtils.replace("###-###-####", "#", "", false, 4);
                // The mask "###-###-####" without its "#" placeholders leaves "--", so hyphens are
                // the only characters removed.
                StringBuilder builder = new StringBuilder();
                int length = trimmedOrEmpty.length();
                int position = 0;
                int index = 0;
                while (position < trimmedOrEmpty.length()) {
                    char charAt = trimmedOrEmpty.charAt(position);
                    int nextIndex = index + 1;
                    // position and index move in step and index stays below length, so each
                    // character is tested only for being a hyphen.
                    if (index < length && !StringUtils2.contains(maskChars, String.valueOf(charAt), true)) {
                        builder.append(trimmedOrEmpty.charAt(index));
                    }
                    position++;
                    index = nextIndex;
                }
                digits = builder.toString();
            }
            Intrinsics.checkNotNull(digits);
            // With fewer than three characters left, valid stays true, so short partial input is
            // not rejected here.
            if (digits.length() >= 3) {
                String substring = digits.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                // Example: "555-123-4567" becomes "5551234567", and its prefix 555 passes;
                // "099-123-4567" gives 99 and fails, as does a prefix of exactly 100.
                if (StringHelpersKt.parseIntOrDefault(substring, 0, 1) <= 100) {
                    valid = false;
                }
            }
        }
        return valid;
    }
}
