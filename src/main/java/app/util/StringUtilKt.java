package app.util;

import android.text.SpannableString;
import android.view.View;

import account.session.StringHelpersKt;
import kotlin.jvm.functions.Function1;

/**
 * Small text and view helpers of the thermostat screens.
 */
public final class StringUtilKt {
    private StringUtilKt() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void makeGone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * The text with its first occurrence of toSpan made clickable (and coloured unless color is
     * 0); mask bits 2, 4 and 8 select the defaults of color, underlined and bold.
     */
    public static SpannableString spanLink(String text, String toSpan, int color, boolean underlined, boolean bold, Function1 onClick, int mask) {
        return StringHelpersKt.spanLink(text, toSpan, color, underlined, bold, onClick, mask);
    }
}
