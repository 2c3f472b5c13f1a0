package app.billing4;

import validation.FieldValidator;

/**
 * Accepts an Australian Business Number: 11 digits (spaces allowed) whose weighted checksum is a
 * multiple of 89, the first digit counted less one.
 */
public final class AbnValidator extends FieldValidator {

    private static final int[] WEIGHTS = {10, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19};

    public AbnValidator(String message) {
        super(message);
    }

    @Override
    public boolean isValid(String str) {
        if (str == null) {
            return false;
        }
        String digits = str.replace(" ", "");
        if (digits.length() != 11) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 11; i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            if (i == 0) {
                digit -= 1;
            }
            sum += digit * WEIGHTS[i];
        }
        return sum % 89 == 0;
    }
}
