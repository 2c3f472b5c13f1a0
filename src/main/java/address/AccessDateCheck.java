/*
 * Form validator that passes only once the owning invite fragment has an access date set; the
 * field text is ignored.
 */
package address;

import validation.FieldValidator;

public final class AccessDateCheck extends FieldValidator {
    public final InviteUserFragment owner;

    public AccessDateCheck(InviteUserFragment inviteUserFragment, String str) {
        super(str);
        this.owner = inviteUserFragment;
    }

    @Override
    public boolean isValid(String str) {
        return this.owner.accessDate != null;
    }
}
