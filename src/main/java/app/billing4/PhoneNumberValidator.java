/*
 * Accepts a phone value when anything remains after removing every 0 and then the first -, /, (
 * and ) one each. Null counts as empty and fails.
 */
package app.billing4;

import app.text.StringUtils;
import app.text.StringUtils2;
import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class PhoneNumberValidator extends FieldValidator {

    public PhoneNumberValidator(String str) {
        super(str);
    }

    @Override
    public boolean validate(String str) {
        if (str == null) {
            str = "";
        }
        boolean z = false;
        try {
            // Trims first and then deletes all zeros, e.g. (000) becomes () and then empty, so it
            // is rejected.
            String replaceAll = StringUtils.replaceAll(StringUtils2.trim((CharSequence) str).toString(), "0", "", false, 4);
            if (StringUtils2.contains$default((CharSequence) replaceAll, (CharSequence) "-", false, 2)) {
                // Only the first occurrence is removed, so -- still leaves one hyphen and passes.
                replaceAll = StringUtils.replaceFirst(replaceAll, "-", "", true);
            }
            if (StringUtils2.contains$default((CharSequence) replaceAll, (CharSequence) "/", false, 2)) {
                replaceAll = StringUtils.replaceFirst(replaceAll, "/", "", true);
            }
            if (StringUtils2.contains$default((CharSequence) replaceAll, (CharSequence) "(", false, 2)) {
                replaceAll = StringUtils.replaceFirst(replaceAll, "(", "", true);
            }
            if (StringUtils2.contains$default((CharSequence) replaceAll, (CharSequence) ")", false, 2)) {
                replaceAll = StringUtils.replaceFirst(replaceAll, ")", "", true);
            }
            // z is true for an empty remainder, and the result is its negation.
            z = StringHelpersKt.isNullOrEmpty(replaceAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !z;
    }
}
