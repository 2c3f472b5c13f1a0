/*
 * Gathers the checks for one form field, whose value comes from a TextInputLayout's edit text or
 * from a fixed string. FormValidator runs rules in insertion order, then customRules, and stops at
 * the first failure.
 */
package form.validation;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.validation2.AbstractValidationResult;
import validation.FieldValidator;

public final class FieldValidation {
    public final List<FieldValidator> rules = new ArrayList<FieldValidator>();
    public final List<AbstractValidationResult> customRules = new ArrayList<AbstractValidationResult>();
    public String textInput;
    public TextInputLayout inputLayout;

    public FieldValidation(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    public FieldValidation(String textInput) {
        this.textInput = textInput;
    }

    /**
     * The input mask of the first pattern rule (for example "###-###-####"), or "" when no rule
     * has one.
     */
    public final String getFieldMask() {
        for (FieldValidator rule : rules) {
            if (rule instanceof validators.PatternValidation) {
                return ((validators.PatternValidation) rule).getMask();
            }
        }
        return "";
    }

    /**
     * Returns this so rules can be chained; the order of calls sets the order in which rules are
     * checked.
     */
    public final FieldValidation addRule(FieldValidator baseRule) {
        this.rules.add(baseRule);
        return this;
    }
}
