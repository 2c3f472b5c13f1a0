package app.account2;

import org.json.JSONObject;

/**
 * One row of LabelTable: the text of a screen label (ControlId, the ML key) in one language.
 * Absent keys read as "", since every column is NOT NULL.
 */
public final class Language {
    public String controlGuId = "";
    public String controlId = "";
    public String controlText = "";
    public String controlTitle = "";
    public String controlPlaceHolder = "";
    public String languageCode = "";
    public String moduleGuId = "";
    public String lastUpdated = "";
    public String errorMessage = "";
    /**
     * For the list of languages the app offers: the language code and its display name.
     */
    public String code = "";
    public String name = "";

    /**
     * The label's key in LanguageCache.labels.
     */
    public final String getKey() {
        return controlId;
    }

    /**
     * The label's text in languageCode.
     */
    public final String getText() {
        return controlText;
    }

    @Override
    public String toString() {
        return name;
    }

    public static Language fromJson(JSONObject jsonObject) {
        Language language = new Language();
        language.controlGuId = jsonObject.optString("ControlGuId", "");
        language.controlId = jsonObject.optString("ControlId", "");
        language.controlText = jsonObject.optString("ControlText", "");
        language.controlTitle = jsonObject.optString("ControlTitle", "");
        language.controlPlaceHolder = jsonObject.optString("ControlPlaceHolder", "");
        language.languageCode = jsonObject.optString("LanguageCode", "");
        language.moduleGuId = jsonObject.optString("ModuleGuId", "");
        language.lastUpdated = jsonObject.optString("LastUpdated", "");
        language.errorMessage = jsonObject.optString("ErrorMessage", "");
        return language;
    }

    public static Language parse(JSONObject jsonObject) {
        return fromJson(jsonObject);
    }
}
