/*
 * Gives billing's screens and parsers the app helpers through the single Helper.Companion
 * instance. Each method passes its argument straight to the matching AppHelpers.Helper call and
 * returns that call's result. No state is kept here.
 */
package account.session;

import android.widget.TextView;

import app.account2.AccountInfo;

/**
 * The app helpers as billing's screens and parsers reach them (Helper.Companion): each call is
 * AppHelpers.Helper's.
 */
public final class Helper {
    /**
     * Both constructors are private, so this shared instance is the only way to reach these calls.
     */
    public static final Companion Companion = new Companion();

    private Helper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public AccountInfo getSelectedAccount() {
            return AppHelpers.Helper.getSelectedAccount();
        }

        /**
         * The digits, '.' and '-' of an amount text ("$1,234.50" gives "1234.50").
         */
        public String extractNumeric(String text) {
            return AppHelpers.Helper.filterNumeric(text);
        }

        public String getCurrencyFormat() {
            return AppHelpers.Helper.getCurrencyFormat();
        }

        /**
         * The code goes through unchanged, and the answer comes from
         * AppHelpers.Helper.isSupportedCode.
         */
        public boolean getIsSupportedCode(String right) {
            return AppHelpers.Helper.isSupportedCode(right);
        }

        public String getLocalizedResourceString(int resId) {
            return AppHelpers.Helper.getLocalizedResourceString(resId);
        }

        public String getLocalizedText(int resId) {
            return AppHelpers.Helper.getLocalizedText(resId);
        }

        public void underlineText(TextView view) {
            AppHelpers.Helper.underlineText(view);
        }
    }
}
