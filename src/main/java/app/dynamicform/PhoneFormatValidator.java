/*
 * Accepts a phone number only when, after null becomes empty and hyphens are removed, the trimmed
 * text is all digits, is longer than three characters and starts with an area code above 1.
 */
package app.dynamicform;

import kotlin.jvm.internal.Intrinsics;
import app.text.StringUtils;
import app.text.StringUtils2;
import validation.FieldValidator;

public final class PhoneFormatValidator extends FieldValidator {
    public PhoneFormatValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            value = "";
        }
        boolean valid = false;
        String digits;
        if (value.length() == 0) {
            digits = "";
        } else {
            // Characters of the phone mask other than the digit placeholder are dropped from the input
            String maskChars = StringUtils.replace("###-###-####", "#", "", false, 4);
            // The mask with "#" removed is "--", so hyphens are the only characters dropped.
            StringBuilder builder = new StringBuilder();
            int length = value.length();
            int position = 0;
            int index = 0;
            // position and index always advance together, so each character is kept or dropped on
            // its own test.
            while (position < value.length()) {
                char charAt = value.charAt(position);
                int nextIndex = index + 1;
                if (index < length && !StringUtils2.contains(maskChars, String.valueOf(charAt), true)) {
                    builder.append(value.charAt(index));
                }
                position++;
                index = nextIndex;
            }
            digits = builder.toString();
        }
        Intrinsics.checkNotNull(digits);
        // Input that was empty, or made only of hyphens, skips every check and returns false.
        if (!StringUtils.equals(digits, "", true)) {
            String trimmed = StringUtils2.trim(digits).toString();
            int areaCode;
            // The area code is read only when more than three characters remain. Three or fewer
            // leave it 0, so "555" fails while "5551" passes.
            if (!StringUtils.equals(trimmed, "", true) && trimmed.length() > 3) {
                String prefix = trimmed.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String…ing(startIndex, endIndex)");
                try {
                    areaCode = Integer.parseInt(prefix);
                } catch (NumberFormatException e) {
                    // A prefix that is not a number becomes 0, and such input also fails the digit
                    // check below.
                    areaCode = 0;
                }
            } else {
                areaCode = 0;
            }
            boolean allDigits = true;
            for (int i = 0; i < trimmed.length(); i++) {
                if (!Character.isDigit(trimmed.charAt(i))) {
                    allDigits = false;
                    break;
                }
            }
            // Example: "555-123-4567" gives "5551234567", which is all digits with area code 555,
            // so it passes. "001-234-5678" gives area code 1 and fails, and input with spaces
            // between its groups fails the digit check.
            if (allDigits && areaCode > 1) {
                valid = true;
            }
            return valid;
        }
        return valid;
    }
}
