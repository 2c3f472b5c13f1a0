package app.listeners;

import android.view.View;

import address.GuestUserFragment;
import address.UserRoleFragment;
import feedback.FeedbackFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens; mode picks the action and the type owner is cast to.
 * 22: UserRoleFragment's cancel closes the role list. 25: FeedbackFragment's close icon leaves the
 * feedback screen. 28: GuestUserFragment's invite button opens an empty invitation.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ViewClickDispatcher(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 22: {
                UserRoleFragment fragment = (UserRoleFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.goBack();
                return;
            }
            case 25: {
                FeedbackFragment fragment = (FeedbackFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.goBack();
                return;
            }
            default: {
                GuestUserFragment fragment = (GuestUserFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // No guest user: the detail screen opens as a new invitation.
                fragment.showGuestUserDetail(null);
                return;
            }
        }
    }
}
