package strings;

import com.pelnelio.scm.application.GlobalAccess;

import account.session.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * String resources read through the application context.
 */
public final class LocalizedStrings {

    private LocalizedStrings() {
    }

    /**
     * The resource text as it stands; expression names the call in the null check.
     */
    public static String getString(int resId, String expression) {
        String text = GlobalAccess.getGlobalAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(text, expression);
        return text;
    }

    /**
     * The resource text replaced by its label in the current language when one is stored.
     */
    public static String getLocalizedResourceString(int resId) {
        return AppHelpers.INSTANCE.getLocalizedString(resId);
    }
}
