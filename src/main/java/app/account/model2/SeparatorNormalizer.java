/*
 * Returns an empty string when TextMatcher.matchesText reports a match, or when three trimmed
 * values are all empty. Otherwise it applies three replacements in order: double spaces, then ",
 * ,", then " ,". Each is reduced to its shorter form.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import app.text.StringUtils;
import text.TextMatcher;

public final class SeparatorNormalizer {
    /**
     * Collapses double spaces and empty parts between commas.
     */
    public final String normalizeSeparators() {
        if (TextMatcher.matchesText("", ",", true)) {
            return "";
        }
        if (StringHelpersKt.isEmptyText(StringHelpersKt.trimmedOrEmpty("")) && StringHelpersKt.isEmptyText(StringHelpersKt.trimmedOrEmpty("")) && StringHelpersKt.isEmptyText(StringHelpersKt.trimmedOrEmpty(""))) {
            return "";
        }
        return StringUtils.replace(StringUtils.replace(StringUtils.replace(" , ,  ", "  ", " ", false, 4), ", ,", ",", false, 4), " ,", ",", false, 4);
    }
}
