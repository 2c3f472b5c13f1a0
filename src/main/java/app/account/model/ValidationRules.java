package app.account.model;

import account.session.StringHelpersKt;
import app.text.StringUtils;

import java.util.Objects;

/**
 * Validation settings for one FormField. The string fields default to "" and the lengths to 0.
 */
public final class ValidationRules {
    public boolean required;
    public String invalidErrorMessage = "";
    public String validateMessage = "";
    /**
     * The helper text shown under the field ("" for none).
     */
    public String hint = "";
    public String mandatory = "";
    public String inputType = "TEXT";
    public int maxLength;
    public int minLength;
    /**
     * Set after a failed submit, so the form shows this field's error.
     */
    public boolean showError;


    /**
     * A blank inputType reads as "TEXT", so callers never get an empty type.
     */
    public final String getInputType() {
        String types;
        types = StringHelpersKt.isNullOrBlank(this.inputType) ? "TEXT" : this.inputType;
        return types;
    }

    /**
     * Mandatory only for "1", or for a value matching "true". "" and any other value count as
     * optional. The separate required flag is not consulted.
     */
    public final boolean isMandatory() {
        boolean mandatory;
        mandatory = Objects.equals(this.mandatory, "1") || StringUtils.equalsIgnoreCase(this.mandatory, "true", true);

        return mandatory;
    }

    public final String getInvalidErrorMessage() {
        return this.invalidErrorMessage;
    }

    /**
     * The message shown when the field's value is refused.
     */
    public final String getErrorMessage() {
        return this.invalidErrorMessage;
    }

    public final void setInvalidErrorMessage(String invalidErrorMessage) {
        this.invalidErrorMessage = invalidErrorMessage;
    }


    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final void setValidateMessage(String validateMessage) {
        this.validateMessage = validateMessage;
    }
}
