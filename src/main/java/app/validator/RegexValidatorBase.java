package app.validator;

import java.util.regex.Pattern;

import account.session.StringHelpersKt;
import validation.FieldValidator;

/**
 * Field rule that passes when the trimmed value matches the regex. An empty value passes only
 * when the field is not required.
 */
public abstract class RegexValidatorBase extends FieldValidator {
    public final Pattern pattern;
    public final boolean required;

    public RegexValidatorBase(String regex, String errorMessage, boolean required) {
        super(errorMessage);
        this.pattern = Pattern.compile(regex);
        this.required = required;
    }

    @Override
    public boolean isValid(String value) {
        String text = StringHelpersKt.trimmedOrEmpty(value);
        if (text.length() == 0) {
            return !required;
        }
        return pattern.matcher(text).matches();
    }
}
