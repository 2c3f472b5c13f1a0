package ab;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Upper-cases text with the locale named by localeExpression. Only "getDefault()" (the device's
 * default locale) is used; any other name falls back to Locale.ROOT.
 */
public final class StringCaseHelper {
    private StringCaseHelper() {
    }

    public static String toUpperCase(String localeExpression, String text, String message) {
        Locale locale = "getDefault()".equals(localeExpression) ? Locale.getDefault() : Locale.ROOT;
        String upper = text.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upper, message);
        return upper;
    }
}
