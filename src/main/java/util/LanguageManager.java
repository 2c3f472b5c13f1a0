package util;

import java.util.ArrayList;

import account.session.SessionManager;
import app.account2.Language;
import app.account6.LanguageEntry;

/**
 * The languages the app can be shown in, as the server offers them.
 */
public final class LanguageManager {
    public static final LanguageManager INSTANCE = new LanguageManager();
    public static ArrayList<Language> languageList = new ArrayList<>();

    private LanguageManager() {
    }

    /**
     * The languages the server offers (Common/GetAllLanguage, kept in SessionManager by its
     * parser). Until they are loaded the list is empty, and the sign-in screen asks the server for
     * them when the language is to be chosen.
     */
    public void loadLanguages() {
        ArrayList<Language> offered = new ArrayList<>();
        for (LanguageEntry entry : SessionManager.listeners) {
            Language language = new Language();
            language.code = entry.code;
            language.name = entry.name;
            offered.add(language);
        }
        languageList = offered;
    }
}
