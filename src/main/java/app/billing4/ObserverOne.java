package app.billing4;

import account.session.TextChecks;
import zc.FieldValidator;

public final class ObserverOne extends FieldValidator {
    public ObserverOne() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean validate(String str) {
        // Null is treated as empty, so it ends blank and fails.
        if (str == null) {
            str = "";
        }
        boolean z = false;
        try {
            // Strips zeros and the separators "-", "/", "(" and ")" before the check.
            String replaceAll = am.h_2.W0(am.l_2.x1(str).toString(), "0", "", false, 4);
            if (am.l_2.c1(replaceAll, "-", false, 2)) {
                replaceAll = am.h_2.V0(replaceAll, "-", "", true);
            }
            if (am.l_2.c1(replaceAll, "/", false, 2)) {
                replaceAll = am.h_2.V0(replaceAll, "/", "", true);
            }
            if (am.l_2.c1(replaceAll, "(", false, 2)) {
                replaceAll = am.h_2.V0(replaceAll, "(", "", true);
            }
            if (am.l_2.c1(replaceAll, ")", false, 2)) {
                replaceAll = am.h_2.V0(replaceAll, ")", "", true);
            }
            // Blank means nothing is left after stripping. validate returns the opposite, so blank
            // input fails.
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
