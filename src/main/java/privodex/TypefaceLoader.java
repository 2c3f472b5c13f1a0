package privodex;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a font resource (res/font) as a Typeface; null when the font cannot be loaded.
 */
public final class TypefaceLoader {
    private TypefaceLoader() {
    }

    public static Typeface loadFont(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    public static Typeface getFont(Context context, int fontRes) {
        return loadFont(context, fontRes);
    }

    public static Typeface load(Context context, int fontRes) {
        return loadFont(context, fontRes);
    }
}
