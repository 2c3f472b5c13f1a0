/*
 * Validates a day-limit entry: it passes whenever the linked alerts have no day limit, and
 * otherwise only when the text parses to a number above zero.
 */
package app.data2;

import validation.FieldValidator;
import account.session.StringHelpersKt;

public final class DayLimitFilter extends FieldValidator {
    public final UsageLimitAlerts alerts;
    public DayLimitFilter(UsageLimitAlerts alerts, String message) {
        super(message);
        this.alerts = alerts;
    }

    @Override
    public boolean isValid(String value) {
        return !alerts.hasDayLimit || StringHelpersKt.parseDoubleOrDefault(value, 0.0, 1) > 0.0;
    }
}
