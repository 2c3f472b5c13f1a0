package util;

import android.view.View;

import account.session.StringHelpersKt;

/**
 * Null-safe checks and the touch-feedback styling of the sign-in screen.
 */
public final class CommonExtensions {
    private CommonExtensions() {
    }

    /** A null Boolean counts as false. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotNullOrEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Press feedback on a text control (highlighted foreground). */
    public static void applyStyle(View view) {
        StringHelpersKt.applyHighlightForeground(view);
    }

    /** Press feedback on a clickable layout (highlighted background). */
    public static void applyLayoutStyle(View view) {
        StringHelpersKt.applyHighlightBackground(view);
    }
}
