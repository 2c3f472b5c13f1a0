/*
 * A form rule that passes only when the new-message fragment has a topic chosen; the field's text
 * is ignored.
 */
package app.messagedetail;

import validation.FieldValidator;

public final class RequiredSelectionValidator extends FieldValidator {
    public final NewMessageFragment fragment;

    @Override
    public boolean isValid(String value) {
        return this.fragment.selectedTopic != null;
    }

    public RequiredSelectionValidator(NewMessageFragment newMessageFragment, String errorMessage) {
        super(errorMessage);
        this.fragment = newMessageFragment;
    }
}
