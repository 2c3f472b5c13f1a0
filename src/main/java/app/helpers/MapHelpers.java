package app.helpers;

import java.util.Map;

import account.session.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fills common request parameters.
 */
public final class MapHelpers {

    private MapHelpers() {
    }

    /**
     * Puts the e-mail under emailKey and the app's language code under languageKey. The e-mail
     * must not be null.
     */
    public static void putEmailAndLanguage(Map<String, Object> params, String emailKey, String email,
            AppHelpers.Helper helper, String languageKey) {
        Intrinsics.checkNotNull(email);
        params.put(emailKey, email);
        params.put(languageKey, helper.getLanguageCode());
    }
}
