/*
 * Form validation listener for the invite screen: on success it updates the guest user when the
 * fragment already holds one, and otherwise sends a new invite. Errors are null-checked and
 * nothing else is done with them.
 */
package address;

import java.util.List;

import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

public final class ValidationCallback implements FormValidator.ValidationListener {
    public final InviteUserFragment fragment;

    public ValidationCallback(InviteUserFragment inviteUserFragment) {
        this.fragment = inviteUserFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        if (this.fragment.guestUser != null) {
            this.fragment.updateGuestUser();
        } else {
            this.fragment.inviteGuestUser();
        }
    }
}
