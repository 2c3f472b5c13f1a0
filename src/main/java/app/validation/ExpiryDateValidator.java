/*
 * Checks an expiry written as MM/yyyy or MMyyyy: the base class matches the pattern, then the date
 * must not fall before the current month.
 */
package app.validation;

import app.validator.RegexValidatorBase;

import java.util.Calendar;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

public final class ExpiryDateValidator extends RegexValidatorBase {
    public ExpiryDateValidator(String str, boolean z, int i) {
        // Month 01 to 12, an optional slash, and a four-digit year starting with 2 to 9. Bit 2 of
        // i forces the third argument to true, otherwise z is passed; e.g. i = 2 gives true, and i
        // = 0 gives z.
        super("^(0[1-9]|1[0-2])\\/?([2-9]{1}[0-9]{3})$", str, (i & 2) != 0 ? true : z);
    }

    @Override
    public boolean isValid(String str) {
        boolean valid = super.isValid(str);
        if (valid) {
            Calendar calendar = Calendar.getInstance();
            String trimmed = StringHelpersKt.trimmedOrEmpty(str);
            // The format follows the slash, so both accepted forms parse.
            calendar.setTime(DateUtils2.INSTANCE.parseDate(trimmed, trimmed.contains("/") ? "MM/yyyy" : "MMyyyy"));
            Calendar currentCalendar = Calendar.getInstance();
            // The current month still passes; e.g. if it is now May, "05" of this year passes,
            // "04" fails, and any later year passes. Months are zero-based on both sides.
            return calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) ? calendar.get(Calendar.MONTH) >= currentCalendar.get(Calendar.MONTH) : calendar.get(Calendar.YEAR) > currentCalendar.get(Calendar.YEAR);
        }
        return valid;
    }
}
