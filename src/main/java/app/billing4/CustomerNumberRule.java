/*
 * Field validation rule for a customer number: it removes padding characters from the input and
 * accepts the value only if anything else is left. The error text is passed to the FieldValidator
 * base.
 */
package app.billing4;

import kotlin.text.StringsKt;
import textutils.TextChecks;
import validation.FieldValidator;

public final class CustomerNumberRule extends FieldValidator {
    public CustomerNumberRule() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean validate(String str) {
        // A null value is treated as empty, so it ends up blank and is rejected.
        if (str == null) {
            str = "";
        }
        boolean z = false;
        try {
            // Strips zeros and the separators "-", "/", "(" and ")" before the check.
            String replaceAll = StringsKt.replace(StringsKt.trim((CharSequence) str).toString(), "0", "", false);
            if (StringsKt.contains(replaceAll, "-", false)) {
                replaceAll = StringsKt.replace(replaceAll, "-", "", true);
            }
            if (StringsKt.contains(replaceAll, "/", false)) {
                replaceAll = StringsKt.replace(replaceAll, "/", "", true);
            }
            if (StringsKt.contains(replaceAll, "(", false)) {
                replaceAll = StringsKt.replace(replaceAll, "(", "", true);
            }
            if (StringsKt.contains(replaceAll, ")", false)) {
                replaceAll = StringsKt.replace(replaceAll, ")", "", true);
            }
            // z is true when only zeros, separators or whitespace were typed. For example, "0-0/0"
            // becomes "" and is rejected, while "(12) 345" becomes "12 345" and is accepted.
            z = TextChecks.isBlank(replaceAll);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (!z) {
            return true;
        }
        return false;
    }
}
