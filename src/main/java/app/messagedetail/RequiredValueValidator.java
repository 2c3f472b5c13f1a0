/*
 * A form rule that passes only when the fragment has a service address chosen; the field text is
 * not checked.
 */
package app.messagedetail;

import validation.FieldValidator;

public final class RequiredValueValidator extends FieldValidator {
    public final NewMessageFragment fragment;

    @Override
    public boolean isValid(String value) {
        return this.fragment.selectedAddress != null;
    }

    public RequiredValueValidator(NewMessageFragment newMessageFragment, String errorMessage) {
        super(errorMessage);
        this.fragment = newMessageFragment;
    }
}
