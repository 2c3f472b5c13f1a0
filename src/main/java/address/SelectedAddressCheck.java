/*
 * Form validator that passes only when the owning invite fragment holds a selected address; the
 * text passed in is ignored.
 */
package address;

import validation.FieldValidator;

public final class SelectedAddressCheck extends FieldValidator {
    public final InviteUserFragment owner;

    public SelectedAddressCheck(InviteUserFragment inviteUserFragment, String str) {
        super(str);
        this.owner = inviteUserFragment;
    }

    @Override
    public boolean isValid(String str) {
        return this.owner.selectedAddress != null;
    }
}
