/*
 * Validator for SecurityQuestionDialog that ignores the field text and passes only while
 * selectedId is not -1; str is the failure message.
 */
package app.profile;

import validation.FieldValidator;

public final class RequiredChoiceValidator extends FieldValidator {
    public final SecurityQuestionDialog owner;

    public RequiredChoiceValidator(SecurityQuestionDialog owner,String str) {
        super(str);
        this.owner = owner;
    }

    @Override
    public boolean isValid(String value) {
        return owner.selectedId != -1;
    }
}
