/*
 * Turns one JSON object describing a form control into a flat list of name-value properties, each
 * tagged with the control's MLControlType. parseProperties checks a fixed set of keys plus
 * language-coded keys, and adds an entry only for keys present in the object, so the list length
 * varies with the input. Values are kept as strings, and the list order follows the order of the
 * checks, not the order of keys in the JSON.
 */
package app.account2;

import account.session.AppHelpers;
import app.address.ChooserUtils;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

public final class ControlProperty {
    public String controlName = "";
    public String propertyName = "";
    public String value = "";

    /**
     * Stores the given values as passed, replacing the empty field defaults, so a null argument
     * leaves that field null.
     */
    public ControlProperty(String controlName, String propertyName, String value) {
        this.controlName = controlName;
        this.propertyName = propertyName;
        this.value = value;
    }

    /**
     * Returns a raw List whose elements are all ControlProperty; controlName is empty when
     * MLControlType is absent, and every entry shares it.
     */
    public static final List parseProperties(JSONObject jsonObject) {
        ArrayList arrayList = new ArrayList();
        String controlName = jsonObject.optString("MLControlType", "");
        if (jsonObject.has("SCPControlType")) {
            arrayList.add(new ControlProperty(controlName, "SCPControlType", jsonObject.optString("SCPControlType", "")));
        }
        if (jsonObject.has("MultiLingual")) {
            arrayList.add(new ControlProperty(controlName, "MultiLingual", jsonObject.optString("MultiLingual", "")));
        }
        if (jsonObject.has("Min_Length")) {
            // optString turns a number into its text, so a Min_Length of 8 is stored as "8";
            // callers must parse it back.
            arrayList.add(new ControlProperty(controlName, "Min_Length", jsonObject.optString("Min_Length", "")));
        }
        if (jsonObject.has("Max_Length")) {
            arrayList.add(new ControlProperty(controlName, "Max_Length", jsonObject.optString("Max_Length", "")));
        }
        if (jsonObject.has("Type")) {
            arrayList.add(new ControlProperty(controlName, "Type", jsonObject.optString("Type", "")));
        }
        if (jsonObject.has("Mandatory")) {
            arrayList.add(new ControlProperty(controlName, "Mandatory", jsonObject.optString("Mandatory", "")));
        }
        // For each code in AppHelpers.LANGUAGE_CODES, two keys are checked, each the base name
        // followed by the code; if a code were "fr", the values would be read from
        // InvalidErrorMessagefr and HelpIconTextfr, with the property name built by
        // ChooserUtils.concatStrings from the same base and code.
        for (String languageCode : AppHelpers.LANGUAGE_CODES) {
            if (jsonObject.has("InvalidErrorMessage" + languageCode)) {
                String errorPropertyName = ChooserUtils.concatStrings("InvalidErrorMessage", languageCode);
                // Unlike the other reads this uses getString, for which the has() check above has
                // already guaranteed the key exists.
                String errorMessage = jsonObject.getString("InvalidErrorMessage" + languageCode);
                arrayList.add(new ControlProperty(controlName, errorPropertyName, errorMessage));
            }
            if (jsonObject.has("HelpIconText" + languageCode)) {
                String helpPropertyName = ChooserUtils.concatStrings("HelpIconText", languageCode);
                String helpText = jsonObject.getString("HelpIconText" + languageCode);
                arrayList.add(new ControlProperty(controlName, helpPropertyName, helpText));
            }
        }
        if (jsonObject.has("ParameterName")) {
            arrayList.add(new ControlProperty(controlName, "ParameterName", jsonObject.optString("ParameterName", "")));
        }
        if (jsonObject.has("Use_Email_ID_as_User_ID")) {
            arrayList.add(new ControlProperty(controlName, "Use_Email_ID_as_User_ID", jsonObject.optString("Use_Email_ID_as_User_ID", "")));
        }
        if (jsonObject.has("Alphabet")) {
            arrayList.add(new ControlProperty(controlName, "Alphabet", jsonObject.optString("Alphabet", "")));
        }
        if (jsonObject.has("Number")) {
            arrayList.add(new ControlProperty(controlName, "Number", jsonObject.optString("Number", "")));
        }
        if (jsonObject.has("Security_Level")) {
            arrayList.add(new ControlProperty(controlName, "Security_Level", jsonObject.optString("Security_Level", "")));
        }
        if (jsonObject.has("8-32_Characters")) {
            arrayList.add(new ControlProperty(controlName, "8-32_Characters", jsonObject.optString("8-32_Characters", "")));
        }
        if (jsonObject.has("Uppercase")) {
            arrayList.add(new ControlProperty(controlName, "Uppercase", jsonObject.optString("Uppercase", "")));
        }
        if (jsonObject.has("Special_Character")) {
            arrayList.add(new ControlProperty(controlName, "Special_Character", jsonObject.optString("Special_Character", "")));
        }
        if (jsonObject.has("URL_Link")) {
            arrayList.add(new ControlProperty(controlName, "URL_Link", jsonObject.optString("URL_Link", "")));
        }
        if (jsonObject.has("Choose")) {
            arrayList.add(new ControlProperty(controlName, "Choose", jsonObject.optString("Choose", "")));
        }
        if (jsonObject.has("HelpIcon")) {
            arrayList.add(new ControlProperty(controlName, "HelpIcon", jsonObject.optString("HelpIcon", "")));
        }
        if (jsonObject.has("Validation_Against_CIS")) {
            arrayList.add(new ControlProperty(controlName, "Validation_Against_CIS", jsonObject.optString("Validation_Against_CIS", "")));
        }
        // An object with none of the checked keys returns an empty list rather than null.
        return arrayList;
    }
}
