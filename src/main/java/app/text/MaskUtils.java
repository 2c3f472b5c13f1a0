package app.text;

import kotlin.text.StringsKt;

/**
 * Strips the unit or mask characters around a value, e.g. "80%" with n = 1 gives "80".
 */
public final class MaskUtils {
    private MaskUtils() {
    }

    /**
     * The text without its last n characters.
     */
    public static String dropLast(String text, int n) {
        return StringsKt.dropLast(text, n);
    }

    /**
     * The last n characters of the text (all of it when shorter).
     */
    public static String takeLast(String text, int n) {
        return StringsKt.takeLast(text, n);
    }

    /**
     * The value of a masked figure: the text without its n trailing unit characters.
     */
    public static String unmaskValue(String text, int n) {
        return dropLast(text, n);
    }

    public static String unmaskInteger(String text, int n) {
        return dropLast(text, n);
    }
}
