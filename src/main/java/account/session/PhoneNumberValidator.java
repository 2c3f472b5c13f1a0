/*
 * Validates a phone-number field by its area code. The trimmed text has its dash characters
 * removed, and the first three remaining characters are parsed as an integer. isValid returns true
 * for blank input, for text with fewer than three non-dash characters, and for an area code above
 * 100. Otherwise it returns false.
 */
package account.session;

import validation.FieldValidator;

public final class PhoneNumberValidator extends FieldValidator {

    public PhoneNumberValidator(String mDesc) {
        super(mDesc);
    }

    @Override
    public boolean isValid(String value) {
        boolean isInvalid = true;
        if (StringHelpersKt.isNotBlank(value)) {
            String str = StringHelpersKt.trimmedOrEmpty(value);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "text");
            boolean digitsOnly = !(str.length() == 0);
            if (digitsOnly) {
                String format = "###-###-####";
                StringBuilder digitsBuf = new StringBuilder();
                int textLength = str.length();
                int textIndex = 0;
                int charIndex = 0;
                String maskingChar = "#";
                // Removing every '#' from the mask leaves "--", so the loop below keeps each
                // character that is not a dash, matched case-insensitively.
                String maskChar = kotlin.text.StringsKt.replace(format, maskingChar, "", false);
                while (charIndex < str.length()) {
                    char element = str.charAt(charIndex);
                    if (textIndex < textLength && !kotlin.text.StringsKt.contains(maskChar, String.valueOf(element), true)) {
                        digitsBuf.append(str.charAt(textIndex));
                    }
                    charIndex++;
                    textIndex++;

                }
                String digits = digitsBuf.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNull(digits);
                // Example: "555-123-4567" becomes "5551234567", giving area code 555, and 555 >
                // 100 returns true. "099-123-4567" gives 99 and returns false.
                if (digits.length() >= 3) {
                    String areaCode = digits.substring(0, 3);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(areaCode, "this as java.lang.String…ing(startIndex, endIndex)");
                    int areaCodeInt = StringHelpersKt.parseIntOrDefault(areaCode, 0, 1);
                    isInvalid = areaCodeInt > 100;
                }
            }
        }

        return isInvalid;
    }


}
