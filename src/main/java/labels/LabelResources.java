package labels;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's text for a label resource. The text is the label's ML key, which callers translate
 * through LanguageCache.
 */
public final class LabelResources {
    private LabelResources() {
    }

    public static String getString(int resId, String message) {
        String value = GlobalAccess.getGlobalAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }
}
