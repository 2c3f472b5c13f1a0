/*
 * Checks a password against optional requirements for a digit, a lowercase letter, an uppercase
 * letter and a symbol, plus a minimum length of eight. isValid tests each required class with its
 * own pattern and then checks the length.
 */
package form.validation;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public final class PasswordValidator {
    public boolean requiresLowercase;
    public boolean requiresDigit;
    public boolean requiresSymbol;
    public boolean requiresUppercase;

    public PasswordValidator(boolean flag, boolean requiresLowercase, boolean requiresDigit, boolean requiresSymbol, boolean requiresUppercase) {
        this.requiresLowercase = requiresLowercase;
        this.requiresDigit = requiresDigit;
        this.requiresSymbol = requiresSymbol;
        this.requiresUppercase = requiresUppercase;

        // Builds the combined pattern; the compiled result is not kept.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("");
        if (this.requiresDigit) {
            stringBuffer.append("(?=.*\\d)");
        }
        if (this.requiresLowercase) {
            stringBuffer.append("(?=.*[a-z])");
        }
        if (this.requiresUppercase) {
            stringBuffer.append("(?=.*[A-Z])");
        }
        if (this.requiresSymbol) {
            stringBuffer.append("(?=.*[.-{}#?!*$\\_%@^])");
        }
        String format = String.format(Locale.getDefault(), ".{%d,%d}", Arrays.copyOf(new Object[]{8, 60}, 2));

        stringBuffer.append(format);
        stringBuffer.append("(?!.*\\s)");
        Pattern.compile(stringBuffer.toString());
    }

    public final boolean isValid(String text) {
        // Each required class must appear at least once anywhere in the text. If any flag is set,
        // a null text throws NullPointerException from matcher. With no flags set, a null text
        // returns false through the length check.
        boolean hasDigit = this.requiresDigit ? Pattern.compile(".*[0-9]+.*").matcher(text).matches() : true;
        boolean hasLowercase = this.requiresLowercase ? Pattern.compile(".*[a-z]+.*").matcher(text).matches() : true;
        boolean hasUppercase = this.requiresUppercase ? Pattern.compile(".*[A-Z]+.*").matcher(text).matches() : true;
        // Only @ # $ % * ! _ and - count as symbols here. With all flags set, "Abcdefg1!" passes,
        // while "Abcdefg1?" fails on the symbol.
        boolean hasSymbol = this.requiresSymbol ? Pattern.compile(".*[@#$%*!_-]+.*").matcher(text).matches() : true;
        // Only a lower bound is enforced here: eight characters pass, seven fail, and there is no
        // maximum.
        boolean hasMinLength = text == null ? false : text.length() > 0;
        if (hasMinLength) {
            hasMinLength = text.length() >= 8;
        }
        return hasDigit && hasLowercase && hasUppercase && hasSymbol && hasMinLength;
    }
}
