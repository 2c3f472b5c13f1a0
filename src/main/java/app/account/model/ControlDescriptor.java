/*
 * Builds a ControlDescriptor from a JSON control definition. Each known key is read with "" as the
 * default. Only the control type is kept on the object. When MLControlType matches "Passw ord"
 * through StringUtils.equalsIgnoreCase, it is stored as "Password". isAffirmative reads flag text
 * as yes or no.
 */
package app.account.model;

import app.text.StringUtils;
import org.json.JSONObject;

import java.util.Objects;

public final class ControlDescriptor {
    public static ControlDescriptor fromJson(JSONObject obj) {
        // A null definition is treated as an empty object, so every key falls back to "" and
        // controlType stays "".
        if (obj == null) obj = new JSONObject();
        ControlDescriptor controlDescriptor = new ControlDescriptor();
        // ControlID MultiLingual ParameterName Security_Level Validation_Against_CIS Max_Length
        String controlId = obj.optString("ControlID", "");
        String controlName = obj.optString("ControlName", "");
        String MultiLingual = obj.optString("MultiLingual", "");
        String controlType = obj.optString("MLControlType", "");
        controlDescriptor.controlType = controlType;
        if (StringUtils.equalsIgnoreCase(controlType, "Passw ord", true))
            controlDescriptor.controlType = "Password";
        String SCPControlType = obj.optString("SCPControlType", "");

        String IsMobile = obj.optString("IsMobile", "");
        String ParameterName = obj.optString("ParameterName", "");
        String HelpIcon = obj.optString("HelpIcon", "");
        String min_Length = obj.optString("Min_Length", "");
        String max_Length = obj.optString("Max_Length", "");
        String Type = obj.optString("Type", "");
        String Mandatory = obj.optString("Mandatory", "");
        String ValidationCIS = obj.optString("Validation_Against_CIS", "");
        String InvalidErrorMessage = obj.optString("InvalidErrorMessage", "");
        String HelpIconText = obj.optString("HelpIconText", "");
        String Value = obj.optString("Value", "");
        String Security_Level = obj.optString("Security_Level", "");
        // The JSON key is literally "6-15_Characters", read as given.
        String ValidCharacters = obj.optString("6-15_Characters", "");
        controlDescriptor.isAffirmative(ValidCharacters);
        String ValidatorsAlphabet = obj.optString("Alphabet", "");
        controlDescriptor.isAffirmative(ValidatorsAlphabet);
        String ValidatorsNumber = obj.optString("Number", "");
        controlDescriptor.isAffirmative(ValidatorsNumber);
        String ValidatorsSpecialCharacter = obj.optString("Special_Character", "");
        controlDescriptor.isAffirmative(ValidatorsSpecialCharacter);
        String ValidatorsUppercase = obj.optString("Uppercase", "");
        controlDescriptor.isAffirmative(ValidatorsUppercase);

        String Security_Answer = obj.optString("Security_Answer", "");
        String AnsName = obj.optString("AnsName", "");
        return controlDescriptor;
    }

    /**
     * The only state the descriptor carries. It holds MLControlType as read, apart from the
     * "Password" case.
     */
    public String controlType = "";
    public final boolean isAffirmative(String val) {
        // Objects.equals also accepts a null val without throwing. Example: "1" and "TRUE" give
        // true, while "yes", "0" and null give false.
        return Objects.equals(val, "1") || StringUtils.equalsIgnoreCase(val, "true", true);
    }
}
