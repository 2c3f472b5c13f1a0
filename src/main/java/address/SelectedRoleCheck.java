/*
 * Form validator that passes only when the owning invite fragment holds a selected role; the text
 * passed in is ignored.
 */
package address;

import validation.FieldValidator;

public final class SelectedRoleCheck extends FieldValidator {
    public final InviteUserFragment owner;

    public SelectedRoleCheck(InviteUserFragment inviteUserFragment, String str) {
        super(str);
        this.owner = inviteUserFragment;
    }

    @Override
    public boolean isValid(String str) {
        return this.owner.selectedRole != null;
    }
}
